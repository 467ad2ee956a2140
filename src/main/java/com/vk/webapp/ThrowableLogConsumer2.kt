/*
 * RxJava error consumer that passes every throwable to L.error for logging.
 */
package com.vk.webapp

import com.vk.log.L
import io.reactivex.functions.Consumer

internal object ThrowableLogConsumer2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        L.error(throwable)
    }
}
