package com.vk.profile.adapter.factory.sections

import com.dalsaza.lite.R
import com.dalsaza.lite.api.ExtendedUserProfile
import com.vk.profile.data.CountersWrapper
import com.vk.profile.utils.ProfileExt

/** The counters a profile shows, in order. */
open class BaseProfileSectionsFactory<T : ExtendedUserProfile>(private val counters: List<CountersWrapper>) {

    /** Calls action for each counter (photos only when shown or withHidden) until it returns true. */
    fun forEachCounter(profile: T, withHidden: Boolean, action: (CountersWrapper) -> Boolean) {
        for (counter in counters) {
            if (counter.key == "photos" && !withHidden && !ProfileExt.canShowPhotos(profile)) continue
            if (action(counter)) return
        }
    }

    companion object {
        /** A user's page: friends, photos, audios, videos. */
        @JvmField
        val USER = BaseProfileSectionsFactory<ExtendedUserProfile>(listOf(
            CountersWrapper("friends", R.plurals.profile_friends, R.string.profile_friends),
            CountersWrapper("photos", R.plurals.profile_photos, R.string.profile_photos),
            CountersWrapper("audios", R.plurals.profile_audios, R.string.profile_audios),
            CountersWrapper("videos", R.plurals.profile_videos, R.string.profile_videos)))
    }
}
