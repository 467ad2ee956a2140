/*
 * Clears the stock loading flag whenever a Unit value arrives.
 */
package com.vk.stickers

import io.reactivex.functions.Consumer

object LoadingResetConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
        Stickers.setStockLoading(false)
    }
}
