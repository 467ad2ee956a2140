package com.dalsaza.lite.auth;

/** A signed-in user: id, API token and per-account flags. */
public class VKAccount {
    private final int uid;
    private final String accessToken;
    private final boolean webReportEnabled;

    VKAccount(int uid, String accessToken, boolean webReportEnabled) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.webReportEnabled = webReportEnabled;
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
}
