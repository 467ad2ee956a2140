/*
 * Reads colours, drawables, pixel dimensions and strings from the application context in
 * AppContextHolder, so callers need no context of their own. That context must be set before any
 * call.
 */
package com.vk.core.util;

import android.graphics.drawable.Drawable;

/** Resource values through the app context. */
public final class ResUtils {
    private ResUtils() {
    }

    public static int getColor(int colorRes) {
        return AppContextHolder.context.getColor(colorRes);
    }

    public static int color(int colorRes) {
        return getColor(colorRes);
    }

    public static Drawable drawable(int drawableRes) {
        return AppContextHolder.context.getDrawable(drawableRes);
    }

    public static int dimenPx(int dimenRes) {
        // Rounds the dimension to whole pixels and keeps at least one pixel for any non-zero size.
        return AppContextHolder.context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(int stringRes) {
        return AppContextHolder.context.getString(stringRes);
    }

    public static String format(int stringRes, Object... args) {
        return AppContextHolder.context.getString(stringRes, args);
    }
}
