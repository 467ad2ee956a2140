package com.dalsaza.lite.utils;

import android.os.Bundle;

public class Utils {
    /** The string under key, or def when the bundle or the value is missing. */
    public static String a(Bundle bundle, String key, String def) {
        return bundle == null ? def : bundle.getString(key, def);
    }
}
