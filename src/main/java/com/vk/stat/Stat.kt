package com.vk.stat

import android.app.Application
import com.vk.stat.sender.EventSender
import com.vk.stat.utils.EventFilter

/** The stat set-up: the app id, the sender of queued events and the current event filter. */
object Stat {
    class Builder(val appId: Int, val sender: EventSender) {
        var forceSend = false
            private set

        fun enableForceSend(): Builder {
            forceSend = true
            return this
        }
    }

    var builder: Builder? = null
        private set
    var eventFilter: EventFilter? = null
        private set

    fun init(application: Application, builder: Builder) {
        this.builder = builder
    }

    fun setEventFilter(filter: EventFilter) {
        eventFilter = filter
    }
}
