/*
 * RxJava error consumer that reports each throwable through the L logger.
 */
package com.vk.webapp

import com.vk.log.L
import io.reactivex.functions.Consumer

internal object ThrowableLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        L.error(throwable)
    }
}
