package com.vk.newsfeed.controllers

import base.core.util.notifications.NotificationCenter
import base.helpers.events.RxBus

/** The news feed's shared state; its event bus carries numbered feed events on the app-wide RxBus. */
class NewsfeedController {

    /** A feed event: its code (e.g. 120, a poll changed) and its data. */
    class Event(val code: Int, val data: Any)

    class EventBus {
        fun post(code: Int, data: Any) = RxBus.instance.post(Event(code, data))
    }

    private val eventBus = EventBus()

    fun eventBus() = eventBus

    /** Numbered item events (113: a photo changed). */
    private val notificationCenter = NotificationCenter()

    fun notificationCenter() = notificationCenter

    companion object {
        /** A post was published; data is the Post. */
        const val EVENT_POST_ADDED = 100

        @JvmField
        val instance = NewsfeedController()

        @JvmStatic
        fun getNotificationCenter() = instance.notificationCenter
    }
}
