/*
 * Rx error consumer that hands each received throwable to L.e.
 */
package com.vk.stories

import com.vk.log.L
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) = logError(t)
    private fun logError(t: Throwable) {
        L.e(t)
    }
}
