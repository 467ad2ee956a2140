/*
 * Wraps a geo location as a recycler item that reports the place layout as its view type and
 * builds its label once, at construction.
 */
package com.vk.stories.clickable.models.geo

import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem
import com.vk.dto.geo.GeoLocation

class StoryGeoPlaceItem(val location: GeoLocation) : RecyclerItem() {
    val label: String

    companion object {
        // Layout resource id
        private const val LAYOUT_ID = R.layout.story_geo_place_item
    }

    override fun getViewType() = LAYOUT_ID

    init {
        val title = location.getTitle()
        val subtitle = location.getSubtitle()
        // When both title and subtitle are non-empty they are joined by a middot set between
        // non-breaking spaces, e.g. "Cafe · Center". Otherwise the label is whichever one is
        // present, or an empty string.
        label = if (!title.isNullOrEmpty() && !subtitle.isNullOrEmpty()) title + "\u00A0·\u00A0" + subtitle
        else if (!title.isNullOrEmpty()) title.toString()
        else if (!subtitle.isNullOrEmpty()) subtitle.toString()
        else ""
    }
}
