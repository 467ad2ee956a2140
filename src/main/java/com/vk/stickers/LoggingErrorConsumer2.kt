/*
 * On error, clears the dictionary loading flag first, then logs the exception through L.
 */
package com.vk.stickers

import com.vk.log.L
import io.reactivex.functions.Consumer

object LoggingErrorConsumer2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Stickers.setDictionaryLoading(false)
        L.logException(t)
    }
}
