package com.vk.music.notifications.headset

import androidx.core.app.NotificationManagerCompat
import com.vk.core.util.AppContextHolder

/** The "headset plugged in" music notification; a screen that plays sound itself pauses it meanwhile. */
object HeadsetNotificationManager {
    const val NOTIFICATION_ID = 1001
    private var pauses = 0

    val isPaused: Boolean
        get() = pauses > 0

    @JvmStatic
    fun pause() {
        pauses++
    }

    @JvmStatic
    fun resume() {
        if (pauses > 0) pauses--
    }

    @JvmStatic
    fun hideNotification() = NotificationManagerCompat.from(AppContextHolder.context).cancel(NOTIFICATION_ID)
}
