/*
 * Builds an audio.get list request with owner_id and count 1 and turns the first track's title
 * into a CounterKey.
 */
package com.vk.profile.adapter.counters

import com.vk.api.base.ListAPIRequest
import com.vk.dto.music.MusicTrack
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable

/** The owner's newest track: its title. */
class AudiosCountersLoader : BaseCountersLoader<CountersCacheManager.CounterKey>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterKey> {
        // An empty reply completes without a value instead of failing on list[0].
        return ListAPIRequest("audio.get", MusicTrack.W).b("owner_id", profile.user.uid).b("count", 1).toObservable()
                .flatMap { list -> if (list.isEmpty()) Observable.empty() else Observable.just(CountersCacheManager.CounterKey(list[0].title)) }
    }
}
