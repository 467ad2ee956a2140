/*
 * Merges a loaded dictionary list into Stickers and clears the loading flag. The key is read from
 * the shared Ref when the list arrives, so a value written there after construction is used.
 */
package com.vk.stickers

import com.vk.dto.stickers.StickersDictionaryItemLight
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class DictionaryRefConsumer(private val ref: Ref.ObjectRef<String>) : Consumer<List<StickersDictionaryItemLight>> {
    override fun accept(t: List<StickersDictionaryItemLight>) {
        Stickers.addDictionaryItems(t, ref.element)
        Stickers.setDictionaryLoading(false)
    }
}
