package com.vk.notifications

import com.vk.dto.notifications.NotificationItem
import org.json.JSONObject

/** Owner of notification views: gets their clicks and actions. */
interface NotificationsContainer {
    fun onItemClick(item: NotificationItem)
    fun onItemAction(action: JSONObject, item: NotificationItem)
}
