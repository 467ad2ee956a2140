package com.dalsaza.lite.auth;

import android.content.SharedPreferences;
import com.vk.core.preference.Preference;

/** The signed-in account, read from the "account" settings. */
public final class VKAccountManager {
    private VKAccountManager() {
    }

    public static VKAccount getCurrent() {
        return new VKAccount(Preference.getPrefs("account"));
    }

    public static boolean isCurrentUser(int uid) {
        return getCurrent().getUid() == uid;
    }

    public static final class VKAccount {
        private final SharedPreferences prefs;

        VKAccount(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public int getUid() {
            return prefs.getInt("uid", 0);
        }

        public boolean isFaveAvailable() {
            return prefs.getBoolean("fave_available", true);
        }
    }
}
