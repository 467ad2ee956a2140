package com.vk.stickers

import com.vk.core.preference.Preference
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersDictionaryItemLight

/** The user's sticker packs and the keyword dictionary, with their loading state. */
object Stickers {
    private const val PREFS = "stickers"

    @JvmField
    val instance = this
    val lock = Any()

    @Volatile
    var isDictionaryLoading = false
        private set

    @Volatile
    var isStockLoading = false
        private set

    @Volatile
    var isLoaded = false
        private set

    /** Count of new packs in the store, and of new packs shown to the user; cleared when seen. */
    var newItemsCount = 0
        private set
    var newStickersCount = 0
        private set
    var hasNewItems = false
        private set

    init {
        if (!Preference.getPrefs(PREFS).contains("animation_enabled")) PreferenceDefaultsTask.run()
    }

    fun addDictionaryItems(items: List<StickersDictionaryItemLight>, key: String) {
        StickersAutoSuggestDictionary.update(items)
        Preference.putString(PREFS, "dictionary_key", key)
    }

    fun getDictionaryItem(query: String): StickersDictionaryItemLight = StickersAutoSuggestDictionary.search(query)

    fun setDictionaryLoading(loading: Boolean) {
        isDictionaryLoading = loading
    }

    fun setStockLoading(loading: Boolean) {
        isStockLoading = loading
    }

    fun setFlagOne(count: Int) {
        newItemsCount = count
    }

    fun setFlagZero(count: Int) {
        newStickersCount = count
    }

    fun setFlag(value: Boolean) {
        hasNewItems = value
    }

    /** Marks the packs stale, so the next use loads them again. */
    fun refresh() {
        isLoaded = false
    }

    fun notifyLoaded() {
        isLoaded = true
    }

    fun findStockItem(stickerId: Int): StickerStockItem? = StickersData.instance.stockItemsByProductId.get(stickerId)

    fun isOwned(stickerId: Int): Boolean = findStockItem(stickerId)?.isPurchased == true

    fun getPack(packId: Int): StickerStockItem? = StickersData.instance.stockItemsById.get(packId)

    fun isAnimationSupported() = true

    fun isAnimationDisabled() = !Preference.getPrefs(PREFS).getBoolean("animation_enabled", true)
}
