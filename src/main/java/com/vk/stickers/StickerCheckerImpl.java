/*
 * Answers sticker questions by looking up the sticker's pack in the shared Stickers store.
 */
package com.vk.stickers;

import androidx.annotation.NonNull;

import com.vk.dto.stickers.StickerItem;
import com.vk.dto.stickers.StickerStockItem;

import java.util.Collection;

public class StickerCheckerImpl implements StickerChecker {
    @Override
    public boolean isAnimatedAvailable(@NonNull StickerItem stickerItem) {
        if (!stickerItem.isAnimated()) {
            return false;
        }
        // An animated sticker counts only when its pack is found and active.
        StickerStockItem stockItem = Stickers.INSTANCE.findStockItem(stickerItem.getId());
        return stockItem != null && stockItem.isActive();
    }

    @Override
    public boolean isAnimatedFrom(@NonNull StickerItem stickerItem, @NonNull Collection<Integer> packList) {
        StickerStockItem stockItem = Stickers.INSTANCE.findStockItem(stickerItem.getId());
        if (stockItem == null) {
            return false;
        }
        // Here the pack's animated flag decides, and only when the pack id is among the given ids.
        if (packList.contains(stockItem.getId())) {
            return stockItem.isAnimated();
        } else {
            return false;
        }
    }

    @Override
    public boolean isOwned(@NonNull StickerItem stickerItem) {
        // Ownership is decided by the store from the sticker id alone.
        return Stickers.INSTANCE.isOwned(stickerItem.getId());
    }
}
