/*
 * Turns the profile's gifts response into a CounterIds list holding one thumbnail URL per returned
 * gift. The URLs follow the response order, and each gift must have a non-null gift and thumbUrl.
 */
package com.vk.profile.adapter.counters

import com.vk.api.gifts.GiftsGet
import com.vk.dto.common.data.VKList
import com.vk.dto.gift.GiftItem
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable
import io.reactivex.functions.Function

class GiftsCountersLoader : BaseCountersLoader<CountersCacheManager.CounterIds>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterIds> {
        return GiftsGet(profile.user.uid, 0, 3).toObservable()
                .map(GiftsMapper)
    }

    private object GiftsMapper : Function<VKList<GiftItem>, CountersCacheManager.CounterIds> {

        override fun apply(list: VKList<GiftItem>): CountersCacheManager.CounterIds {
            val imageIds = mutableListOf<String>()
            // An empty list gives an empty CounterIds.
            for (i in list) {
                imageIds.add(i.gift!!.thumbUrl!!)
            }
            return CountersCacheManager.CounterIds(imageIds)
        }
    }
}
