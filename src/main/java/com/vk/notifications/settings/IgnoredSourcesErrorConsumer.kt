/*
 * Error handler for the ignored-sources count request; its body is empty, so the throwable is
 * dropped.
 */
package com.vk.notifications.settings

import io.reactivex.functions.Consumer

internal object IgnoredSourcesErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
