package com.dalsaza.lite.auth;

import android.content.SharedPreferences;

import com.vk.core.preference.Preference;

/** Sign-in stand-in: the current account is the one stored in the "account" settings. */
public final class VKAccountManager {
    public static final String PREFS = "account";

    private VKAccountManager() {
    }

    public static VKAccount getCurrent() {
        SharedPreferences p = Preference.getPrefs(PREFS);
        return new VKAccount(p.getInt("uid", 0), p.getString("access_token", ""), p.getBoolean("web_report", false),
                p.getBoolean("fave_available", true));
    }

    public static boolean isCurrentUser(int uid) {
        return getCurrent().getUid() == uid;
    }
}
