/*
 * Sets Stickers' flag one to 0 for any emitted Boolean, ignoring its value.
 */
package com.vk.stickers

import io.reactivex.functions.Consumer

object FlagOneConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        Stickers.setFlagOne(0)
    }
}
