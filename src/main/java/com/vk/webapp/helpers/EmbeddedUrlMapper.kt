/*
 * Pulls the view URL out of an embedded-URL result for getViewUrlObservable.
 */
package com.vk.webapp.helpers

import com.vk.api.apps.AppsGetEmbeddedUrl
import io.reactivex.functions.Function

internal object EmbeddedUrlMapper : Function<AppsGetEmbeddedUrl.Result, String> {
    override fun apply(r: AppsGetEmbeddedUrl.Result) = r.viewUrl
}
