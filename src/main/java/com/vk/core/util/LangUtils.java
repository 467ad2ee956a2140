package com.vk.core.util;

import java.util.Locale;

public final class LangUtils {
    private LangUtils() {
    }

    /** The device language as a two-letter code, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
