/*
 * Swallows any Throwable it receives, doing nothing with it.
 */
package com.vk.stickers

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
