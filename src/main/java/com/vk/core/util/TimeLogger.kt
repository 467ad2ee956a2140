/*
 * start records the elapsed-realtime clock under a step name, and end removes it and logs the
 * milliseconds since then, prefixed with this logger's name.
 */
package com.vk.core.util

import android.os.SystemClock
import com.vk.log.L

/** Times named steps and logs each one's length under TAG. */
class TimeLogger(private val name: String) {
    private val starts = HashMap<String, Long>()

    @Synchronized
    fun start(step: String) {
        starts[step] = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun end(step: String) {
        // An end with no matching start logs nothing, and a repeated start replaces the earlier
        // time.
        val start = starts.remove(step) ?: return
        log("$step=${SystemClock.elapsedRealtime() - start}")
    }

    fun log(message: String) {
        L.info(TAG, "$name: $message")
    }

    companion object {
        const val TAG = "TimeLogger"
    }
}
