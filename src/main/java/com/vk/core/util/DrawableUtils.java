/*
 * Tints drawables through DrawableCompat after mutating them, so the tint does not spread to other
 * drawables that share the same state; null drawables are passed over.
 */
package com.vk.core.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    /** The drawable, mutated and tinted. */
    public static Drawable tint(Drawable drawable, int color) {
        setTint(drawable, color);
        return drawable == null ? null : drawable.mutate();
    }
}
