/*
 * Recycler item with no data, whose view type is the empty geo layout resource id.
 */
package com.vk.stories.clickable.models.geo

import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem

class StoryGeoEmptyItem : RecyclerItem() {
    companion object {
        // Layout resource id
        private const val LAYOUT_ID = R.layout.story_geo_empty_item
    }

    override fun getViewType() = LAYOUT_ID
}
