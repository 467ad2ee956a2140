package com.vk.core.util;

import android.net.Uri;

import com.dalsaza.lite.BuildInfo;

public final class UriExt {
    private UriExt() {
    }

    /** Adds what every web page of the app is told: the platform and the app's version. */
    public static Uri.Builder addDefaultParams(Uri.Builder builder) {
        return builder.appendQueryParameter("platform", "android")
                .appendQueryParameter("app_version", String.valueOf(BuildInfo.VERSION_CODE));
    }
}
