package com.vk.profile.e

import com.vk.log.L

/** Live cover statistics: a community's cover opened or closed full screen, on which item. */
object LiveCoversTracker {
    @JvmStatic
    fun track(opened: Boolean, trackingId: String?, communityId: Int) =
        L.d("live_cover", if (opened) "open" else "close", trackingId, communityId)
}
