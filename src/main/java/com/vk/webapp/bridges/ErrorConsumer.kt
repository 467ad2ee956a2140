/*
 * Shared Throwable consumer whose only work is logging the error through ThrowableExt.
 */
package com.vk.webapp.bridges

import com.vk.api.base.ThrowableExt
import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handleError(t)
    }

    fun handleError(e: Throwable) =  ThrowableExt.logError(e)
}
