/*
 * When called, sets the Stickers flag to the Boolean given at construction.
 */
package com.vk.stickers

import java.util.concurrent.Callable

class SetFlagCallable(private val value: Boolean) : Callable<Unit> {
    override fun call() {
        Stickers.setFlag(value)
    }
}
