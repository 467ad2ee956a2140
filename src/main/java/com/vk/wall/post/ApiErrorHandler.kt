/*
 * Shows any VK API execution error to the user through the shared app context, and silently
 * ignores every other kind of throwable.
 */
package com.vk.wall.post

import com.vk.api.base.ApiUtils
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.util.AppContextHolder
import io.reactivex.functions.Consumer

internal object ApiErrorHandler : Consumer<Throwable> {
    fun handleError(e: Throwable) {
        if (e is VKApiExecutionException) {
            ApiUtils.showError(AppContextHolder.context, e)
        }
    }

    override fun accept(t: Throwable) = handleError(t)
}
