/*
 * Error handler for the subscriptions count request; its body is empty, so the throwable is
 * dropped.
 */
package com.vk.notifications.settings

import io.reactivex.functions.Consumer

internal object SubscriptionsErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
