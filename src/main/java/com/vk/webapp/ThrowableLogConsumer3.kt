/*
 * Error consumer for RxJava streams that logs each received throwable via L.
 */
package com.vk.webapp

import com.vk.log.L
import io.reactivex.functions.Consumer

internal object ThrowableLogConsumer3 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        L.error(throwable)
    }
}
