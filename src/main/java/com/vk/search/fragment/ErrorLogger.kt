/*
 * Rx error consumer that forwards every Throwable it receives to L.e.
 */
package com.vk.search.fragment

import com.vk.log.L
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    fun logError(th: Throwable) {
        L.e(th)
    }

    override fun accept(th: Throwable) {
        logError(th)
    }
}
