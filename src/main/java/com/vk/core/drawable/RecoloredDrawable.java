/*
 * Wraps a drawable and tints its shape with one colour.
 */
package com.vk.core.drawable;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** Draws a drawable in one colour. */
public class RecoloredDrawable extends DrawableWrapper {

    public RecoloredDrawable(Drawable drawable, int color) {
        // Mutates first so the filter does not reach other drawables that share the same state.
        super(drawable.mutate());
        // SRC_IN keeps the source's alpha and replaces its colour.
        setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
