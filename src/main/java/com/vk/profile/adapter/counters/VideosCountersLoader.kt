/*
 * Builds a video.get request with owner_id and count 1, gives each video's image array to a Photo
 * as its sizes, and emits a CounterStyle holding the URL of the image Photo picks for 130 dp.
 */
package com.vk.profile.adapter.counters

import com.vk.api.base.ListAPIRequest
import com.vk.core.util.Screen
import com.vk.dto.photo.Photo
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable
import org.json.JSONObject

/** The preview image of the owner's newest video, 130dp wide. */
class VideosCountersLoader : BaseCountersLoader<CountersCacheManager.CounterStyle>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterStyle> {
        // The JSONObject built here holds only sizes; optJSONArray yields null when image is
        // absent.
        return ListAPIRequest("video.get") { o -> Photo(JSONObject().put("sizes", o.optJSONArray("image"))) }
                .b("owner_id", profile.user.uid).b("count", 1).toObservable()
                .flatMap { list ->
                    val image = list.firstOrNull()?.getImageByWidth(Screen.dp(130))
                    // An empty list gives a null image, so the stream completes without a value.
                    if (image == null) Observable.empty() else Observable.just(CountersCacheManager.CounterStyle(image.getUrl()))
                }
    }
}
