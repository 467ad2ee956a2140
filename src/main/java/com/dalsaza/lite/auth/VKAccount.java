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

    /** Marks that this account has made or taken a call. */
    public void setVoipUsed(boolean used) {
        com.vk.core.preference.Preference.getPrefs(VKAccountManager.PREFS).edit().putBoolean("voip_used", used).apply();
    }
}
