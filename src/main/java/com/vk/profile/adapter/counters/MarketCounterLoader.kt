/*
 * Fetches market goods from the profile's market album and collects one image URL per good into
 * CounterIds, keeping the response order.
 */
package com.vk.profile.adapter.counters

import com.vk.api.market.MarketGet
import com.vk.core.util.Screen
import com.vk.dto.common.Good
import com.vk.dto.common.data.VKList
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable
import io.reactivex.functions.Function

class MarketCounterLoader : BaseCountersLoader<CountersCacheManager.CounterIds>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterIds> {
        return MarketGet(profile.user.uid, 0, 6, profile.marketAlbumId).toObservable()
                .map(GoodsMapper)
    }


    private object GoodsMapper : Function<VKList<Good>, CountersCacheManager.CounterIds> {

        override fun apply(list: VKList<Good>): CountersCacheManager.CounterIds {
            val imageIds = mutableListOf<String>()
            for (item in list) {
                // Only each good's first photo is used, and it is picked for a 42 dp width. photos
                // must be non-null and non-empty for every good.
                val image = item.photos!![0].getImageByWidth(Screen.dp(42f))
                imageIds.add(image.getUrl())
            }
            return CountersCacheManager.CounterIds(imageIds)
        }
    }
}
