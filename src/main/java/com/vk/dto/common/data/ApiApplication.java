package com.vk.dto.common.data;

import com.vk.dto.common.Image;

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

    /** True when a share of the app goes without its text. */
    public boolean hidesShareText() {
        return hideShareText;
    }

    /** The app's icon in its sizes. */
    public Image icon;
}
