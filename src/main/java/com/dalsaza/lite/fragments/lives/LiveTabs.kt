package com.dalsaza.lite.fragments.lives

import com.vk.dto.video.StreamFilterItem

/** The tabs of live streams, one per stream category. */
class LiveTabs {
    companion object {
        /** The screen name a category's list reports: lives_<category>, lives_all without one. */
        fun getTrackingName(filter: StreamFilterItem?): String = "lives_" + (filter?.category ?: "all")
    }
}
