package com.vk.core.util;

import android.content.Context;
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

    /** Tablet: the smallest screen width is 600 dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
