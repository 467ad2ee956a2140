/*
 * Builds the drawee hierarchy from the XML attributes, as the base view does, but first passes the
 * builder to a hook that subclasses override to change it. The hook does nothing here.
 */
package com.vk.stories.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * A drawee view whose subclasses adjust the hierarchy (rounding, scale type) before it is built.
 */
public class ClippedImageView extends GenericDraweeView {

    public ClippedImageView(Context context) {
        super(context);
    }

    public ClippedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClippedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateHierarchy(Context context, AttributeSet attrs) {
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        // The hook runs before build, so its changes reach the hierarchy. The aspect ratio is read
        // after the hook, so a ratio the hook sets is applied as well.
        setupHierarchy(builder);
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());
    }

    protected void setupHierarchy(GenericDraweeHierarchyBuilder builder) {
    }
}
