package com.vk.dto.stickers;

import java.io.Serializable;

/** One sticker: its id, whether the user may send it and whether it has an animation. */
public class StickerItem implements Serializable {
    private final int id;
    private final boolean available;
    private final boolean animated;

    public StickerItem(int id, boolean available, boolean animated) {
        this.id = id;
        this.available = available;
        this.animated = animated;
    }

    public int getId() {
        return id;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isAnimated() {
        return animated;
    }
}
