package com.vk.stat.utils

/** The event names that stat keeps while filtering is on, and the user they are sent for. */
class EventFilter(val eventNames: List<String>) {
    var isEnabled = false
        private set
    var userId = 0L
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setUserId(id: Long) {
        userId = id
    }
}
