package com.vk.dto.stickers;

import com.vk.api.base.ApiRequest;

import java.io.IOException;
import java.util.List;

/** A sticker pack of the store and the user's state of it. */
public class StickerStockItem {
    private final int id;
    private final int order;
    private final List<Integer> stickerIds;
    private final boolean purchased;
    private final boolean active;
    private final boolean available;
    private final boolean animated;

    public StickerStockItem(int id, int order, List<Integer> stickerIds, boolean purchased, boolean active, boolean available, boolean animated) {
        this.id = id;
        this.order = order;
        this.stickerIds = stickerIds;
        this.purchased = purchased;
        this.active = active;
        this.available = available;
        this.animated = animated;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public List<Integer> getStickerIds() {
        return stickerIds;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isAnimated() {
        return animated;
    }

    /** The pack data carries no per-sticker labels. */
    public String getStickerLabel(int stickerId) {
        return null;
    }

    /** Image of one of this pack's stickers at a size, from the app's content server; null for another pack's sticker. */
    public String getStickerUrl(int stickerId, int size) {
        if (!stickerIds.contains(stickerId)) {
            return null;
        }
        try {
            return ApiRequest.apiUrl() + "stickers/" + stickerId + "/" + size + ".png";
        } catch (IOException e) {
            return null;
        }
    }
}
