/*
 * `FrameLayout` that reports no overlapping rendering. When alpha is applied, Android can then
 * draw the children with that alpha directly instead of through an offscreen layer first.
 */
package com.vk.stories.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NoOverlappingRenderingFrameLayout extends FrameLayout {
    /**
     * This holds only if children don't visibly overlap; overlapping translucent areas would blend
     * twice.
     */
    public boolean hasOverlappingRendering() {
        return false;
    }

    public NoOverlappingRenderingFrameLayout(Context context) {
        super(context);
    }

    public NoOverlappingRenderingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOverlappingRenderingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
