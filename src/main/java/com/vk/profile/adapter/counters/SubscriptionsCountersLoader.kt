/*
 * Builds a users.getSubscriptions request with user_id, extended 1 and count 3, maps each item to
 * its photo_100 string and wraps the list in a CounterIds.
 */
package com.vk.profile.adapter.counters

import com.vk.api.base.ListAPIRequest
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable

/** The photos of the first 3 owners the user follows. */
class SubscriptionsCountersLoader : BaseCountersLoader<CountersCacheManager.CounterIds>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterIds> {
        // Unlike the single-title loaders, an empty list is still wrapped and emitted.
        return ListAPIRequest("users.getSubscriptions") { o -> o.optString("photo_100") }
                .b("user_id", profile.user.uid).b("extended", 1).b("count", 3).toObservable()
                .map { CountersCacheManager.CounterIds(it) }
    }
}
