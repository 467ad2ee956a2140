package com.vk.stickers

import com.vk.api.store.StoreGetStickersKeywords
import com.vk.api.store.StoreGetStockItems
import com.vk.api.store.StoreHasNewItems
import com.vk.core.preference.Preference
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersDictionaryItemLight
import io.reactivex.Observable
import kotlin.jvm.internal.Ref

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
        StickersAutoSuggestDictionary.loadFromCache()
    }

    /** Reloads the packs from the store, then the keyword dictionary when its version changed. */
    fun refresh() {
        setStockLoading(true)
        StoreGetStockItems().toObservable()
            .doOnNext { synchronized(lock) { StickersData.instance.clear() } }
            .doOnNext(StockItemsConsumer)
            .doOnError(TrackingErrorConsumer)
            .map { Unit }
            .subscribe(LoadingResetConsumer, LoadingResetErrorConsumer)
        setDictionaryLoading(true)
        val hash = Ref.ObjectRef<String>()
        StoreHasNewItems().toObservable()
            .doOnNext { setFlag(it.hasNewItems()) }
            .flatMap(StoreItemsMapper(hash))
            .subscribe(DictionaryRefConsumer(hash), LoggingErrorConsumer)
    }

    /** The dictionary of version [hash]; empty when that version is the one already stored. */
    fun loadDictionary(hash: String): Observable<List<StickersDictionaryItemLight>> =
        if (hash == Preference.getString(PREFS, "dictionary_key") && !StickersAutoSuggestDictionary.isEmpty()) Observable.just(emptyList())
        else StoreGetStickersKeywords().toObservable()

    /** Merges the items into the dictionary and remembers [key] as its version. */
    fun addDictionaryItems(items: List<StickersDictionaryItemLight>, key: String) {
        if (items.isEmpty()) return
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

    fun notifyLoaded() {
        isLoaded = true
    }

    fun findStockItem(stickerId: Int): StickerStockItem? = StickersData.instance.stockItemsByProductId.get(stickerId)

    fun isOwned(stickerId: Int): Boolean = findStockItem(stickerId)?.isPurchased == true

    fun getPack(packId: Int): StickerStockItem? = StickersData.instance.stockItemsById.get(packId)

    fun isAnimationSupported() = true

    fun isAnimationDisabled() = !Preference.getPrefs(PREFS).getBoolean("animation_enabled", true)
}
