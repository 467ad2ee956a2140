package com.dalsaza.lite.auth;

/** A signed-in user: id, API token and per-account flags. */
public class VKAccount {
    private final int uid;
    private final String accessToken;
    private final boolean webReportEnabled;
    private final boolean faveAvailable;

    VKAccount(int uid, String accessToken, boolean webReportEnabled, boolean faveAvailable) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.webReportEnabled = webReportEnabled;
        this.faveAvailable = faveAvailable;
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
}
