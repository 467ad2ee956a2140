package com.vk.dto.common.data;

import com.vk.dto.common.Image;

/** A mini app or game of the platform. */
public class ApiApplication {
    private final boolean hideShareText;
    public int id;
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
