/*
 * Reports an error to VkTracker, then still notifies Stickers that loading finished.
 */
package com.vk.stickers

import com.vk.metrics.eventtracking.VkTracker
import io.reactivex.functions.Consumer

object TrackingErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        VkTracker.logException(t)
        Stickers.notifyLoaded()
    }
}
