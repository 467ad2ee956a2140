/*
 * `LinearLayout` that reports no overlapping rendering. Fading it with alpha then skips the
 * offscreen layer Android would otherwise allocate to composite its children.
 */
package com.vk.stories.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class NoOverlappingRenderingLinearLayout extends LinearLayout {
    /**
     * Returning `false` assumes the children don't overlap; overlapping translucent children would
     * show blended twice.
     */
    public boolean hasOverlappingRendering() {
        return false;
    }

    public NoOverlappingRenderingLinearLayout(Context context) {
        super(context);
    }

    public NoOverlappingRenderingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOverlappingRenderingLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
