/*
 * Sets Stickers' flag zero to 0 for any emitted Boolean, ignoring its value.
 */
package com.vk.stickers

import io.reactivex.functions.Consumer

object FlagZeroConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        Stickers.setFlagZero(0)
    }
}
