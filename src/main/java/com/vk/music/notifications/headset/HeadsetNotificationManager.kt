package com.vk.music.notifications.headset

/** The music player's headset notification; a call blocks it until the call releases it. */
object HeadsetNotificationManager {
    var isBlocked = false
        private set

    fun block() {
        isBlocked = true
    }

    fun release() {
        isBlocked = false
    }
}
