/*
 * Shows a toast for any error raised while fetching service app data.
 */
package com.vk.webapp.helpers

import com.vk.api.base.showToastError
import io.reactivex.functions.Consumer

internal object ServiceAppErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.showToastError()
    }
}
