/*
 * Static cache of sticker packs, shared through one instance. addStockItem files each pack into
 * the available, active or inactive list by its flags and indexes it by its own id and by each
 * sticker id it holds, while clear empties everything. The getters return the live internal
 * collections, not copies.
 */
package com.vk.stickers;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.vk.core.extensions.SparseArrayExt;
import com.vk.dto.stickers.StickerStockItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Кэш данных стикеров
 */
public final class StickersData {

    /**
     * A copy-on-write list, so iterating it while items are added does not throw; the other lists
     * are plain ArrayLists.
     */
    private static final List<StickerStockItem> availableItems = new CopyOnWriteArrayList();

    private static final List<StickerStockItem> activeItems = new ArrayList();

    private static final List<StickerStockItem> inactiveItems = new ArrayList();

    private static final SparseArray<StickerStockItem> stockItemsById = new SparseArray();

    private static final SparseArray<StickerStockItem> stockItemsByProductId = new SparseArray();

    private static List<Integer> suggestedIds = new ArrayList<>();

    public static final StickersData instance = new StickersData();

    private StickersData() {
    }

    public final void clear() {
        availableItems.clear();
        activeItems.clear();
        inactiveItems.clear();
        stockItemsById.clear();
        stockItemsByProductId.clear();
        suggestedIds.clear();
    }

    public final void addStockItem(@NonNull StickerStockItem stockItem) {
        // Unpurchased packs go to the available list only when they are available, and purchased
        // packs are split by whether they are active. An unavailable, unpurchased pack is only
        // indexed.
        if (stockItem.isAvailable() && !stockItem.isPurchased()) {
            availableItems.add(stockItem);
        }

        if (stockItem.isActive() && stockItem.isPurchased()) {
            activeItems.add(stockItem);
        } else if (!stockItem.isActive() && stockItem.isPurchased()) {
            inactiveItems.add(stockItem);
        }

        // Adding the same pack twice appends it to the lists again, while the maps just overwrite
        // the entry.
        StickersData.stockItemsById.put(stockItem.getId(), stockItem);
        indexProductIds(stockItem);
    }

    public final void setSuggestedIds(@NonNull List<Integer> suggestedIds) {
        // Keeps the caller's list itself, so a later clear() empties that list too.
        StickersData.suggestedIds = suggestedIds;
    }

    public final List<StickerStockItem> getActiveItems() {
        return StickersData.activeItems;
    }

    public final void indexProductIds(@NonNull StickerStockItem stockItem) {
        List<Integer> productIds = stockItem.getStickerIds();
        int i = 0;

        for(int size = productIds.size(); i < size; ++i) {
            int productID = ((Number)productIds.get(i)).intValue();
            // A sticker id found in several packs maps to the last pack added.
            StickersData.stockItemsByProductId.put(productID, stockItem);
        }

    }

    public final SparseArray<StickerStockItem> getStockItemsById() {
        return StickersData.stockItemsById;
    }

    public final SparseArray<StickerStockItem> getStockItemsByProductId() {
        return StickersData.stockItemsByProductId;
    }

    public final List<StickerStockItem> getInactiveItems() {
        return StickersData.inactiveItems;
    }

    public final List<Integer> getSuggestedIds() {
        return StickersData.suggestedIds;
    }

    public final List<StickerStockItem> getAvailableItems() {
        return StickersData.availableItems;
    }

    public final boolean isEmpty() {
        // Suggested ids are not part of this check.
        return availableItems.isEmpty() && activeItems.isEmpty() && inactiveItems.isEmpty() && SparseArrayExt.isEmpty(stockItemsById) && SparseArrayExt.isEmpty(stockItemsByProductId);
    }
}
