/*
 * Rx error consumer that hands each received Throwable to L.error.
 */
package com.vk.notifications

import com.vk.log.L

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        L.error(error)
    }
}
