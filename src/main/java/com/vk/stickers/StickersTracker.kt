/*
 * Reports that the long-tap sticker preview was hidden, as one named tracker event.
 */
package com.vk.stickers

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

/** Sticker analytics events. */
object StickersTracker {
    fun trackLongtapHide() = VkTracker.track(Event.builder().name("UI.STICKERS.LONG_TAP_PREVIEW_HIDE").build())
}
