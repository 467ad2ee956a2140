package com.vk.core.util

import android.os.SystemClock

/** Locked for [timeout] ms after each [lock]. */
class TimeoutLock(private val timeout: Long) {
    private var lockedAt = 0L

    fun lock() {
        lockedAt = SystemClock.elapsedRealtime()
    }

    fun isLocked() = lockedAt != 0L && SystemClock.elapsedRealtime() - lockedAt < timeout
}
