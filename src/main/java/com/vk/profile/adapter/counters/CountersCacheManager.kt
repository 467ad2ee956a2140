/*
 * Hands out observables that load counter data for a profile and keeps one loader per counter id
 * in a map. loadCounters creates a loader the first time a known id is requested, reuses it
 * afterwards, and returns null for ids that createLoader does not recognise. clear drops every
 * cached loader, so the next request builds new ones. preloadCounters runs loadCounters over a
 * list of counters.
 */
package com.vk.profile.adapter.counters

import android.graphics.ColorFilter
import com.facebook.imagepipeline.request.BasePostprocessor
import com.vk.profile.data.CountersWrapper
import com.vk.profile.utils.ProfileExt
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable

class CountersCacheManager {

    class CounterStyle(
        val title: String,
        val badgeCount: Int = 0,
        val subtitle: String? = null,
        val postprocessor: BasePostprocessor? = null,
        val colorFilter: ColorFilter? = null
    )

    class CounterIds(
        val ids: List<String>
    )

    class CounterKey(
        val key: String,
        val label: String? = null
    )

    private val loaders = HashMap<String, BaseCountersLoader<*>>()

    /**
     * Maps each known counter id to its loader type; any other id gives null.
     */
    private fun createLoader(id: String): BaseCountersLoader<*>? {
        return when (id) {
            "audios" -> AudiosCountersLoader()
            "groups" -> GroupsCountersLoader()
            "articles" -> ArticlesCounterLoader()
            "market" -> MarketCounterLoader()
            "photos" -> CommunityPhotosCounterLoader()
            "topics" -> BoardCounterLoader()
            "videos" -> VideosCountersLoader()
            "docs" -> DocsCounterLoader()
            "gifts" -> GiftsCountersLoader()
            "podcasts" -> PodcastsCountersLoader()
            "subscriptions" -> SubscriptionsCountersLoader()
            else -> null
        }
    }

    fun <T> loadCounters(profile: ExtendedUserProfile, id: String): Observable<T>? {
        // An unknown id is never stored, so createLoader runs again on every request for it.
        if (!loaders.containsKey(id)) {
            createLoader(id)?.let {
                loaders[id] = it
            }
        }

        val loader = loaders[id]

        // The cast to Observable<T> is unchecked, so a caller that names the wrong T fails only
        // where the emitted values are used.
        return loader?.load(profile) as Observable<T>?
    }

    fun clear() {
        loaders.clear()
    }

    fun preloadCounters(profile: ExtendedUserProfile, counters: ArrayList<CountersWrapper>) {
        for (counter in counters) {
            // When photos are hidden the method returns instead of skipping, so counters listed
            // after photos are not preloaded either.
            if (counter.key == "photos" && ProfileExt.isPhotosHidden(profile)) {
                return
            }
            loadCounters<Any>(profile, counter.key)
        }
    }
}
