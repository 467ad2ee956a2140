package com.vk.dto.notifications

/** A page of notifications.get: one response item per notification. */
class NotificationsGetResponse {
    class NotificationsResponseItem(private val item: NotificationItem?) {
        fun notificationItem(): NotificationItem? = item
    }
}
