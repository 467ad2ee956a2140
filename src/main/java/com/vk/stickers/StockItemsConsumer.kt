/*
 * Adds received stock items to StickersData in ascending order under Stickers.lock, then notifies
 * that loading finished, outside the lock.
 */
package com.vk.stickers

import com.vk.dto.stickers.StickerStockItem
import io.reactivex.functions.Consumer
import kotlin.comparisons.compareValues

object StockItemsConsumer : Consumer<List<StickerStockItem>> {
    override fun accept(t: List<StickerStockItem>) {
        synchronized(Stickers.lock) {
            t.sortedWith(Comparator { lhs, rhs -> compareValues(lhs.order, rhs.order) })
                    .forEach { StickersData.instance.addStockItem(it) }
        }
        Stickers.notifyLoaded()
    }
}
