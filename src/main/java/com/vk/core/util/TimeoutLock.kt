package com.vk.core.util

import android.os.SystemClock

/** Locked for [timeout] ms after each [lock]. */
class TimeoutLock(private val timeout: Long) {
    private var lockedAt = Long.MIN_VALUE / 2

    fun lock() {
        lockedAt = SystemClock.elapsedRealtime()
    }

    fun isLocked() = SystemClock.elapsedRealtime() - lockedAt < timeout
}
