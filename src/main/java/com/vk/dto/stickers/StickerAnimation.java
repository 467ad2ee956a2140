package com.vk.dto.stickers;

import java.io.Serializable;

/** The animated form of a sticker and its label for the dark theme. */
public class StickerAnimation implements Serializable {
    public final String url;
    private final String darkLabel;

    public StickerAnimation(String url, String darkLabel) {
        this.url = url;
        this.darkLabel = darkLabel == null ? "" : darkLabel;
    }

    public String getDarkLabel() {
        return darkLabel;
    }

    public boolean hasAnimation() {
        return url != null && !url.isEmpty();
    }
}
