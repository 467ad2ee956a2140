package com.vk.core.util;

import android.content.Context;

/** The application context, set once by the Application at start. */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
