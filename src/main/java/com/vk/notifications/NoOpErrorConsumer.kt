/*
 * Rx error consumer that accepts any Throwable, including null, and drops it.
 */
package com.vk.notifications

import io.reactivex.functions.Consumer

object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // ignored
    }
}
