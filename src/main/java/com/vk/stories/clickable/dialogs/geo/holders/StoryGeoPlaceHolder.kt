/*
 * List row for one geo place that shows the location title and an optional label in two text
 * views. A tap anywhere on the row passes the bound location to a PlaceSelectionListener.
 */
package com.vk.stories.clickable.dialogs.geo.holders

import android.view.View
import android.widget.TextView
import com.dalsaza.lite.R
import com.vk.common.adapter.BaseItemHolder
import com.vk.core.extensions.onClick
import com.vk.core.extensions.setTextAndVisibility
import com.vk.dto.geo.GeoLocation
import com.vk.stories.clickable.models.geo.StoryGeoPlaceItem

class StoryGeoPlaceHolder(
        itemView: View,
        private val listener: PlaceSelectionListener
) : BaseItemHolder<StoryGeoPlaceItem>(itemView) {

    private val titleView = findView(R.id.title) as TextView
    private val subtitleView = findView(R.id.subtitle) as TextView

    init {
        itemView.onClick {
            // The lambda reads item when the click happens, so it reports the location from the
            // most recent bind.
            listener.onPlaceSelected(item.location)
        }
    }

    override fun onBind(item: StoryGeoPlaceItem) {
        titleView.text = item.location.title
        subtitleView.setTextAndVisibility(item.label)
    }

    interface PlaceSelectionListener {
        fun onPlaceSelected(location: GeoLocation)
    }
}
