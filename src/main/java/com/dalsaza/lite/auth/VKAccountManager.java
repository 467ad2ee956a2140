/*
 * Reads the current account from the "account" preferences each time getCurrent is called,
 * building a new VKAccount from stored values and using defaults for missing keys. edit wraps an
 * editor on the same preferences; its setters chain, and nothing is stored until commit.
 * isCurrentUser compares a uid with the stored one.
 */
package com.dalsaza.lite.auth;

import android.content.SharedPreferences;

import com.vk.core.preference.Preference;

/** Sign-in stand-in: the current account is the one stored in the "account" settings. */
public final class VKAccountManager {
    public static final String PREFS = "account";
    private static final String MUSIC_PROMO_VERSION = "music_promo_version";

    private VKAccountManager() {
    }

    public static VKAccount getCurrent() {
        SharedPreferences p = Preference.getPrefs(PREFS);
        // Defaults are uid 0, an empty token, web reports off, favourites on, promo version 0 and
        // no subscription. With nothing stored, canVote is false and isCurrentUser(0) is true.
        return new VKAccount(p.getInt("uid", 0), p.getString("access_token", ""), p.getBoolean("web_report", false),
                p.getBoolean("fave_available", true), p.getInt(MUSIC_PROMO_VERSION, 0), p.getBoolean("music_subscription", false));
    }

    public static Editor edit() {
        return new Editor(Preference.getPrefs(PREFS).edit());
    }

    /** Changes to the current account's settings, stored by commit(). */
    public static final class Editor {
        private final SharedPreferences.Editor prefs;

        Editor(SharedPreferences.Editor prefs) {
            this.prefs = prefs;
        }

        public Editor setMusicPromoVersion(int version) {
            prefs.putInt(MUSIC_PROMO_VERSION, version);
            return this;
        }

        public Editor setStatus(String status) {
            prefs.putString("status", status);
            return this;
        }

        public boolean commit() {
            // Writes the changes synchronously and returns whether the write succeeded.
            return prefs.commit();
        }
    }

    public static boolean isCurrentUser(int uid) {
        // Reads the preferences again on every call, so a uid stored since the last call is seen.
        return getCurrent().getUid() == uid;
    }
}
