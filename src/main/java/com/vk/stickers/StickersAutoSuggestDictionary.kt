/*
 * Keeps an in-memory map from each dictionary word to its item, persisted as a list in
 * SerializerCache. update merges items into the map and overwrites the stored list. loadFromCache
 * replaces the map with the stored list, and clear empties both.
 */
package com.vk.stickers

import android.annotation.SuppressLint
import com.vk.common.cache.SerializerCache
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickersDictionaryItemLight
import io.reactivex.functions.Consumer

object StickersAutoSuggestDictionary {

    private val cache = HashMap<String, StickersDictionaryItemLight>()

    private fun cacheItem(item: StickersDictionaryItemLight?) {
        item ?: return
        // An item is stored under each of its words; a word shared with an earlier item now points
        // to this one.
        item.words().forEach { key ->
            cache[key] = item
        }
    }

    private fun cacheItems(items: List<StickersDictionaryItemLight>) {
        items.forEach { cacheItem(it) }
    }

    private val ReplaceAllConsumer: Consumer<List<StickersDictionaryItemLight>> = Consumer {
        cache.clear()
        it.forEach { cacheItem(it) }
    }

    private fun saveToCache(items: List<StickersDictionaryItemLight>) {
        SerializerCache.put("stickers_auto_suggest_v1", items)
    }

    fun getItem(word: String): StickersDictionaryItemLight? {
        return cache[word]
    }

    fun clear() {
        cache.clear()
        SerializerCache.remove("stickers_auto_suggest_v1")
    }

    fun update(items: List<StickersDictionaryItemLight>) {
        cacheItems(items)
        saveToCache(items)
    }

    @SuppressLint("CheckResult")
    fun loadFromCache() {
        SerializerCache.get<StickersDictionaryItemLight>("stickers_auto_suggest_v1")
                .subscribe(ReplaceAllConsumer)
    }

    fun createSearcher(stickers: List<StickerItem>): StickerSearcher {
        return StickerSearcher(stickers)
    }

    fun search(query: String): StickersDictionaryItemLight {
        val items = mutableListOf<StickerItem>()
        // Matching is a case-sensitive substring test. An item reached through several words adds
        // its stickers once per word: query "ca" with words "cat" and "car" on one item adds them
        // twice.
        cache
                .filter { it.key.contains(query, false) }
                .forEach { items.addAll(it.value.stickers()) }

        return StickersDictionaryItemLight(listOf(query), items)
    }

    fun isEmpty(): Boolean = cache.isEmpty()
}
