/*
 * Loads the profile owner's podcast episodes with the arguments "desc", 0 and 1, and turns the
 * first episode's title into a CounterKey.
 */
package com.vk.profile.adapter.counters

import com.dalsaza.lite.api.ExtendedUserProfile
import com.dalsaza.lite.api.podcasts.PodcastsGetEpoisodeList
import io.reactivex.Observable

/** The owner's newest podcast episode: its title. */
class PodcastsCountersLoader : BaseCountersLoader<CountersCacheManager.CounterKey>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterKey> {
        // An empty list emits nothing, so no CounterKey is produced and list[0] is never read.
        return PodcastsGetEpoisodeList(profile.user.uid, "desc", 0, 1).toObservable()
                .flatMap { list -> if (list.isEmpty()) Observable.empty() else Observable.just(CountersCacheManager.CounterKey(list[0].title)) }
    }
}
