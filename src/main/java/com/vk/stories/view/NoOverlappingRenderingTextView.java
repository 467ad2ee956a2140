/*
 * `AppCompatTextView` that reports no overlapping rendering. Alpha changes then apply directly to
 * the drawn text and background, without an intermediate offscreen layer.
 */
package com.vk.stories.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NoOverlappingRenderingTextView extends AppCompatTextView {
    /**
     * The background and text can overlap, but skipping the layer is accepted here.
     */
    public boolean hasOverlappingRendering() {
        return false;
    }

    public NoOverlappingRenderingTextView(Context context) {
        super(context);
    }

    public NoOverlappingRenderingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOverlappingRenderingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
