/*
 * `ImageView` that reports no overlapping rendering. With alpha applied, Android draws its image
 * directly with that alpha rather than through an offscreen buffer.
 */
package com.vk.stories.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NoOverlappingRenderingImageView extends ImageView {
    /**
     * `false` avoids the extra layer; it is correct for a single drawn image.
     */
    public boolean hasOverlappingRendering() {
        return false;
    }

    public NoOverlappingRenderingImageView(Context context) {
        super(context);
    }

    public NoOverlappingRenderingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOverlappingRenderingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
