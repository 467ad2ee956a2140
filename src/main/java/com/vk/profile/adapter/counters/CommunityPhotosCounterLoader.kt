/*
 * Fetches a community's photos counter for the profile's photos album and turns the first returned
 * photo into a CounterStyle holding one image URL.
 */
package com.vk.profile.adapter.counters

import com.vk.api.execute.ExecuteGetCommunityPhotosCounter
import com.vk.core.util.Screen
import com.vk.dto.photo.Photo
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable
import io.reactivex.functions.Function

class CommunityPhotosCounterLoader : BaseCountersLoader<CountersCacheManager.CounterStyle>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterStyle> {
        return ExecuteGetCommunityPhotosCounter(profile.user.uid, profile.photosAlbumId).toObservable()
                .map(CommunityPhotosMapper)
    }

    private object CommunityPhotosMapper : Function<ExecuteGetCommunityPhotosCounter.Result, CountersCacheManager.CounterStyle> {

        override fun apply(result: ExecuteGetCommunityPhotosCounter.Result): CountersCacheManager.CounterStyle {
            // getPhotos() must be non-null and non-empty, because both the !! and the [0] access
            // fail otherwise.
            val photo = result.getPhotos()!![0] as Photo
            var width = 130
            // The width is 130, and becomes 200 only on screens whose density is above 2.
            if (Screen.density() > 1 && Screen.density() > 2) {
                width = 200
            }

            return CountersCacheManager.CounterStyle(photo.getImageByWidth(width).getUrl())
        }
    }
}
