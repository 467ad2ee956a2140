package com.dalsaza.lite.utils;

/** Ad request parameters; ads are not served in this build, so none are sent. */
public final class AdsUtil {
    private AdsUtil() {
    }

    public static String getAdsParams() {
        return null;
    }
}
