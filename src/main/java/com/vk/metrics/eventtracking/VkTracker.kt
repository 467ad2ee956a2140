package com.vk.metrics.eventtracking

import com.vk.log.L

/** Event tracking: no metrics service here, events and errors go to the log. */
object VkTracker {
    @JvmField
    val instance: VkTracker = this

    fun logException(tag: String, t: Throwable) = L.e(tag, t)

    fun track(event: Event) = L.d("event", event.name)

    @JvmStatic
    fun logException(t: Throwable) = L.e(t)
}
