package com.vk.stories.geo.items

import com.vk.common.items.RecyclerItem
import com.vk.dto.group.Group

/** The row of the community the place belongs to. */
class GeoNewsGroupItem(val group: Group) : RecyclerItem() {
    override fun getViewType() = 1
}
