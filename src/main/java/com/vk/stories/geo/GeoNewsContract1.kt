package com.vk.stories.geo

import android.location.Location
import com.vk.newsfeed.contracts.EntriesListContract
import io.reactivex.Observable

/** The place news screen: its toolbar texts and the device location the distance is measured from. */
interface GeoNewsContract1 : EntriesListContract.View {
    fun getLocation(): Observable<Location>
    fun setTitleAndSubtitle(title: String?, subtitle: String?)
}
