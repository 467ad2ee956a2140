/*
 * Parses an IM push's string map into typed fields; an id that is missing or cannot be parsed
 * becomes 0.
 */
package com.vk.pushes.notifications.im

import com.vk.pushes.builders.NotificationBuilder
import java.io.Serializable

class MessageNotification {
    /**
     * The fields of an IM message push. Chat dialogs have ids above 2000000000.
     */
    class MessageNotificationContainer(data: Map<String, String>) : Serializable {
        val dialogId: Int = data["dialog_id"]?.toIntOrNull() ?: 0
        val messageId: Int = data["msg_id"]?.toIntOrNull() ?: 0
        val senderName: String? = data["sender_name"]
        val title: String? = NotificationBuilder.getTitle(data)
        val text: String? = NotificationBuilder.getText(data)
        /**
         * Computed from dialogId on each read, so 2000000005 gives true and 0 gives false.
         */
        val isChat: Boolean get() = dialogId > 2000000000
    }
}
