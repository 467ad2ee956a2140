package com.dalsaza.lite.auth;

/** A signed-in user: id, API token and per-account flags. */
public class VKAccount {
    private final int uid;
    private final String accessToken;
    private final boolean webReportEnabled;
    private final boolean faveAvailable;
    private final int musicPromoVersion;
    private final boolean musicSubscription;

    VKAccount(int uid, String accessToken, boolean webReportEnabled, boolean faveAvailable, int musicPromoVersion,
            boolean musicSubscription) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.webReportEnabled = webReportEnabled;
        this.faveAvailable = faveAvailable;
        this.musicPromoVersion = musicPromoVersion;
        this.musicSubscription = musicSubscription;
    }

    public int getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isWebReportEnabled() {
        return webReportEnabled;
    }

    public boolean isFaveAvailable() {
        return faveAvailable;
    }

    /** The last music promo version the user has seen. */
    public int getMusicPromoVersion() {
        return musicPromoVersion;
    }

    /** Only a signed-in user (one with a token) can vote in polls. */
    public boolean canVote() {
        return accessToken != null && !accessToken.isEmpty();
    }

    public boolean hasMusicSubscription() {
        return musicSubscription;
    }

    /** A tester account ("tester" in the account settings) gets debug logs and shares its log archives. */
    public boolean isTester() {
        return com.vk.core.preference.Preference.getPrefs(VKAccountManager.PREFS).getBoolean("tester", false);
    }

    /** One-time hints the server offers this account (hint key to text); null while none are stored. */
    public org.json.JSONObject getHints() {
        String hints = com.vk.core.preference.Preference.getPrefs(VKAccountManager.PREFS).getString("hints", null);
        try {
            return hints == null ? null : new org.json.JSONObject(hints);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Name and photo come from the account settings ("full_name", "photo"). */
    public String getFullName() {
        return com.vk.core.preference.Preference.getPrefs(VKAccountManager.PREFS).getString("full_name", "");
    }

    public String getPhoto() {
        return com.vk.core.preference.Preference.getPrefs(VKAccountManager.PREFS).getString("photo", null);
    }

    public com.vk.dto.user.UserProfile getProfile() {
        com.vk.dto.user.UserProfile p = new com.vk.dto.user.UserProfile();
        p.uid = uid;
        p.fullName = getFullName();
        return p;
    }

    /** Stories are on unless the account settings turn them off ("stories_enabled"). */
    public boolean isStoriesEnabled() {
        return com.vk.core.preference.Preference.getPrefs(VKAccountManager.PREFS).getBoolean("stories_enabled", true);
    }
}
