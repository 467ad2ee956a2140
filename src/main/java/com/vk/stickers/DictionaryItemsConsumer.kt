/*
 * Handles a loaded dictionary list: merges it into Stickers under the query given at construction,
 * then clears the dictionary loading flag.
 */
package com.vk.stickers

import com.vk.dto.stickers.StickersDictionaryItemLight
import io.reactivex.functions.Consumer

class DictionaryItemsConsumer(private val query: String) : Consumer<List<StickersDictionaryItemLight>> {
    override fun accept(t: List<StickersDictionaryItemLight>) {
        Stickers.addDictionaryItems(t, query)
        Stickers.setDictionaryLoading(false)
    }
}
