package com.vk.dto.common.data;

import com.vk.dto.common.Image;

import org.json.JSONObject;

/** A mini app or game of the platform. */
public class ApiApplication {
    private final boolean hideShareText;
    public int id;
    public String title;
    public boolean isHtmlGame;
    public boolean isMiniApp;
    /** The mini app's own page, when it has one. */
    public String webViewUrl;
    /** Where the app was opened from, as the app is told. */
    public String referrer;
    /** 0: the game's own header (title, back, forward) above the page. */
    public int displayType;
    /** 1: a game laid out without the navigation bar, at its own size. */
    public int screenOrientation;
    /** Whether the user added the app to their apps. */
    public boolean installed;

    public ApiApplication(boolean hideShareText) {
        this.hideShareText = hideShareText;
    }

    /** An app as the API sends it: id, title, type (html5_game, mini_app) and webview_url. */
    public ApiApplication(JSONObject o) {
        this(false);
        id = o.optInt("id");
        title = o.optString("title");
        isHtmlGame = "html5_game".equals(o.optString("type"));
        isMiniApp = "mini_app".equals(o.optString("type"));
        webViewUrl = o.optString("webview_url", null);
    }

    /** True when a share of the app goes without its text. */
    public boolean hidesShareText() {
        return hideShareText;
    }

    /** The app's icon in its sizes. */
    public Image icon;
}
