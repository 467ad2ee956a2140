package com.vk.stories.geo.items

import com.vk.common.items.RecyclerItem
import com.vk.dto.geo.GeoLocation

/** The place row: its title and how far it is from the device (null when the location is unknown). */
class GeoNewsPlaceItem(val place: GeoLocation, val distance: String?) : RecyclerItem() {
    override fun getViewType() = 0
}
