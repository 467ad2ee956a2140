package com.vk.pushes.dto

import java.io.Serializable

/**
 * One message of a dialog's push notification: its id, the shown sender or dialog name and text.
 */
data class PushMessage(
    val id: Int?,
    val name: String,
    val text: String,
    val isRead: Boolean = false,
) : Serializable
