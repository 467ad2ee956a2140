/*
 * An error consumer that discards every Throwable, so the subscription ignores failures.
 */
package com.vk.profile.presenter

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
