package com.vk.core.ui.themes;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import com.vk.core.util.AppContextHolder;

public final class VKThemeHelper {
    private VKThemeHelper() {
    }

    /** True when the device is in night mode. */
    public static boolean isDarkTheme() {
        int mode = AppContextHolder.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The colour a theme attribute holds, from the app's theme. */
    public static int resolveColor(int attr) {
        return resolveColor(AppContextHolder.context, attr);
    }

    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
