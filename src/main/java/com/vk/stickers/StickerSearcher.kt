/*
 * Searches stickers for a text query off the main thread. On the first subscription it builds a
 * map from each sticker id to its position in the constructor list, then caches that map. Each
 * search normalizes the query, fetches a dictionary item from Stickers, and cleans its sticker
 * lists by ordering them with a comparator over that map and dropping duplicates and unavailable
 * stickers.
 */
package com.vk.stickers

import android.util.SparseIntArray
import com.vk.core.extensions.set
import com.vk.core.util.ThreadUtils
import com.vk.dto.stickers.StickerItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class StickerSearcher(private val stickers: List<StickerItem>) {
    class SearchResult(
            query: String,
            _auto: List<StickerItem>,
            _suggests: List<StickerItem>
    ) {
        /**
         * items, size and isEmpty all read the list passed as _auto.
         */
        val items: List<StickerItem> = _auto

        fun size(): Int = items.size

        fun isEmpty(): Boolean = items.isEmpty()

        companion object {
            // A fresh empty result, returned for invalid queries.
            fun empty(): SearchResult = SearchResult("", ArrayList(), ArrayList())
        }
    }

    private class RecentIdComparator(private val data: SparseIntArray) : Comparator<StickerItem> {
        override fun compare(lhs: StickerItem?, rhs: StickerItem?): Int {
            if (lhs == null) return if (rhs == null) 0 else -1
            if (rhs == null) return 1
            // Stickers missing from the recent list get the largest index
            val lhsIndex = data.get(lhs.id, Integer.MAX_VALUE)
            val rhsIndex = data.get(rhs.id, Integer.MAX_VALUE)
            // Both indexes are non-negative, so the difference cannot overflow. With lhs at 2 and
            // rhs at 5 it returns 3, placing rhs first, so the order is by descending index and
            // unmapped stickers come first.
            return rhsIndex - lhsIndex
        }
    }

    @Volatile
    private lateinit var recentComparator: Comparator<StickerItem>

    private val tag = StickerSearcher::class.java.simpleName

    private fun buildRecentIds(): SparseIntArray {
        ThreadUtils.checkNotMainThread()
        val timeStart = System.currentTimeMillis()
        val result = SparseIntArray(stickers.size)
        for (i in 0 until stickers.size) {
            // A repeated id keeps the index of its last occurrence.
            result.set(stickers[i].id, i)
        }
        val timeEnd = System.currentTimeMillis()
        // Timing message is built but not logged
        "calculateRecentIds, time: ${timeEnd - timeStart}"
        return result
    }

    private fun createRecentComparator(recentIds: SparseIntArray): Comparator<StickerItem> {
        return RecentIdComparator(recentIds)
    }

    /**
     * Sorting first means distinctBy keeps, for each id, the entry the comparator puts earliest;
     * unavailable stickers are removed before that step.
     */
    private fun clarify(_list: List<StickerItem>): List<StickerItem> {
        return _list
                .asSequence()
                .sortedWith(recentComparator)
                .distinct()
                .filter { it.isAvailable() }
                .distinctBy { it.id }
                .toList()
    }

    private fun searchStickers(query: String, recentIds: SparseIntArray): SearchResult {
        ThreadUtils.checkNotMainThread()
        val timeStart = System.currentTimeMillis()
        if (!StickerSearchUtils.isValidQuery(query)) {
            return SearchResult.empty()
        }
        val querySubstring = StickerSearchUtils.normalizeQuery(query)
        val link = Stickers.getDictionaryItem(querySubstring)
        // The cached source always emits the same array, so building the comparator only once
        // loses nothing.
        if (!::recentComparator.isInitialized) {
            recentComparator = createRecentComparator(recentIds)
        }
        val result = SearchResult(query, clarify(link.autoStickers()), clarify(link.suggestedStickers()))
        val timeEnd = System.currentTimeMillis()
        // Timing message is built but not logged
        "search: $query, time: ${timeEnd - timeStart}"
        return result
    }


    /**
     * cache runs buildRecentIds at most once and replays its array to every later subscriber.
     */
    private val calculationObservable by lazy {
        Observable
                .fromCallable { buildRecentIds() }
                .subscribeOn(Schedulers.computation())
                .cache()
    }

    fun searchObservable(query: String): Observable<SearchResult> {
        // Subscribing on a computation thread keeps the map step, including for replayed cached
        // values, off the main thread, as searchStickers checks.
        return calculationObservable
                .subscribeOn(Schedulers.computation())
                .map { searchStickers(query, it) }
    }
}
