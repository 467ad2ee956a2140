/*
 * Writes the store result's dictionary hash into the shared Ref and returns Stickers' dictionary
 * load for that hash, a shape suited to flatMap. A DictionaryRefConsumer holding the same Ref then
 * reads that hash.
 */
package com.vk.stickers

import com.vk.api.store.StoreHasNewItems
import com.vk.dto.stickers.StickersDictionaryItemLight
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class StoreItemsMapper(private val ref: Ref.ObjectRef<String>) : Function<StoreHasNewItems.Result, ObservableSource<List<StickersDictionaryItemLight>>> {
    override fun apply(t: StoreHasNewItems.Result): Observable<List<StickersDictionaryItemLight>> {
        ref.element = t.dictionaryHash()
        return Stickers.loadDictionary(ref.element)
    }
}
