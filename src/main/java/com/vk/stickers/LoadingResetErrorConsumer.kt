/*
 * Clears the stock loading flag when an error arrives, without logging it.
 */
package com.vk.stickers

import io.reactivex.functions.Consumer

object LoadingResetErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Stickers.setStockLoading(false)
    }
}
