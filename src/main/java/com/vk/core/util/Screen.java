package com.vk.core.util;

import android.content.res.Resources;

/** Screen metrics of the device. */
public final class Screen {
    private Screen() {
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isTablet() {
        return AppContextHolder.context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
