/*
 * Converts dp and sp to pixels with the system display metrics and reads screen size, orientation
 * and tablet status. The dp, dpToPx and dpRounded variants all round to the nearest pixel, while
 * dpFloat keeps the fraction. width reads system metrics; getHeight, isLandscape and isTablet read
 * a context's resources.
 */
package com.vk.core.util;

import android.content.Context;
import android.content.res.Resources;

/** Screen metrics of the device. */
public class Screen {

    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static int dp(float dp) {
        // At density 2.625, 10 dp gives 26.25, which rounds to 26 pixels.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int sp(int sp) {
        // scaledDensity includes the user's font scale, so sp values grow with the system font
        // size.
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    /** Tablet: the smallest screen width is 600 dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int width() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWidth() {
        return width();
    }

    public static int dpRounded(float dp) {
        return dp(dp);
    }

    public static boolean isTablet() {
        return isTablet(AppContextHolder.context);
    }
}
