/*
 * Recycler item with no data, whose view type is the geo search layout resource id.
 */
package com.vk.stories.clickable.models.geo

import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem

class StoryGeoSearchItem : RecyclerItem() {
    companion object {
        // Layout resource id
        private const val LAYOUT_ID = R.layout.story_geo_search_item
    }

    override fun getViewType() = LAYOUT_ID
}
