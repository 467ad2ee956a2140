package com.vk.api.base

import android.widget.Toast
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.util.AppContextHolder

/** Shows an API error's server message (any other error as itself) in a toast; main thread. */
fun Throwable.showToastError() {
    val msg = (this as? VKApiExecutionException)?.errorMsg?.takeIf { it.isNotEmpty() } ?: toString()
    Toast.makeText(AppContextHolder.context, msg, Toast.LENGTH_SHORT).show()
}

/** Error reports of the API calls. */
object ThrowableExt {
    @JvmStatic
    fun logError(t: Throwable) {
        com.vk.log.L.e(t)
    }
}
