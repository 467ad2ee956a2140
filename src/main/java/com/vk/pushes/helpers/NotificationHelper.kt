/*
 * Reports whether the user allows this app's notifications, using NotificationManagerCompat.
 */
package com.vk.pushes.helpers

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {
    fun areNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
