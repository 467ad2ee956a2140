/*
 * Passes call logs to L at debug, warning and error levels.
 */
package com.vk.voip

import com.vk.log.L

/** Call logging. */
object VoipUtils {
    fun log(tag: String, msg: String) = L.d(tag, msg)

    fun warn(tag: String, msg: String) = L.w(tag, msg)

    fun logError(tag: String, msg: String, t: Throwable) = L.e(tag, msg, t)
}
