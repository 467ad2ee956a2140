/*
 * RxJava error callback that accepts any throwable and discards it.
 */
package com.vk.notifications.settings

import io.reactivex.functions.Consumer

internal object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
