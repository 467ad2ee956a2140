/*
 * Logs any RxJava error passed to it through L.e.
 */
package com.vk.notifications.settings

import com.vk.log.L
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        L.e(error)
    }
}
