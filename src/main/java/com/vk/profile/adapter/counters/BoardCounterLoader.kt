/*
 * Produces a board counter key for a community from the title and formatted time of the first
 * returned topic. The request passes the negated profile uid as its owner id.
 */
package com.vk.profile.adapter.counters

import com.vk.api.board.BoardGetTopics
import com.vk.core.util.TimeUtils
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable
import io.reactivex.functions.Function

class BoardCounterLoader : BaseCountersLoader<CountersCacheManager.CounterKey>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterKey> {
        return BoardGetTopics(-profile.user.uid, 0, 1).toObservable()
                .map(TopicsMapper)
    }

    private object TopicsMapper : Function<BoardGetTopics.Response, CountersCacheManager.CounterKey> {
        override fun apply(result: BoardGetTopics.Response): CountersCacheManager.CounterKey {
            // Reads topics[0] directly, so the response must contain at least one topic for the
            // mapping to succeed.
            return CountersCacheManager.CounterKey(result.topics[0].title, TimeUtils.formatTime(result.topics[0].time))
        }
    }
}
