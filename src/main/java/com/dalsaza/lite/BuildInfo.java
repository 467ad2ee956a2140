package com.dalsaza.lite;

import android.content.pm.ApplicationInfo;

import com.vk.core.util.AppContextHolder;

/** The app's version, as the manifest gives it. */
public final class BuildInfo {
    public static final int VERSION_CODE = 1;
    /** The app's id at the API, sent with its stat events. */
    public static final int APP_ID = 1;

    private BuildInfo() {
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static int getAppId() {
        return APP_ID;
    }

    public static boolean isDebugBuild() {
        return (AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
