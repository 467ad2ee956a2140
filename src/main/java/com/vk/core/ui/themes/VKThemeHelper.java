package com.vk.core.ui.themes;

import android.content.res.Configuration;

import com.vk.core.util.AppContextHolder;

public final class VKThemeHelper {
    private VKThemeHelper() {
    }

    /** True when the device is in night mode. */
    public static boolean isDarkTheme() {
        int mode = AppContextHolder.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
