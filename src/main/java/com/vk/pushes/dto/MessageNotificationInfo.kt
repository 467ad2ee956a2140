package com.vk.pushes.dto

import com.vk.pushes.notifications.im.MessageNotification
import java.io.Serializable

/**
 * What a dialog's message notification shows: the last push, its text, title and tag, and the
 * messages gathered so far.
 */
data class MessageNotificationInfo(
    val container: MessageNotification.MessageNotificationContainer?,
    val text: String?,
    val title: String?,
    val messages: List<PushMessage>?,
    val tag: String?,
) : Serializable
