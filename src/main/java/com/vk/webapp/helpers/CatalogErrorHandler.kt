/*
 * Shows a toast for any error raised while openCatalog opens an app.
 */
package com.vk.webapp.helpers

import com.vk.api.base.showToastError
import io.reactivex.functions.Consumer

internal object CatalogErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.showToastError()
    }
}
