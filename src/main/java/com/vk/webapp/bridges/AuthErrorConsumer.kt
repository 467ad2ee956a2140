/*
 * Handles a failed web auth request. On a first attempt, when the server asks for a retry, it
 * re-runs auth through the bridge. Every other failure becomes a JSON error sent to the page as
 * the request method's failed event.
 */
package com.vk.webapp.bridges

import com.vk.auth.api.VKWebAuthException
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.io.IOException

internal class AuthErrorConsumer internal constructor(private val request: AuthRequestRunnable,
                                                      private val type: JsApiMethodType) : Consumer<Throwable> {

    override fun accept(t: Throwable) = onError(t)

    fun onError(t: Throwable) {

        // Повторяем авторизацию, если сервер этого требует
        if(!request.isRetry && (t as? VKWebAuthException)?.isRetryRequired()?:false) {
            request.bridge!!.retryAuth(request.appId,
                    request.extras, request.type, request.targetId)
        } else {
            var obj: JSONObject? = null

            // Network failures report connection lost instead of the server's error fields.
            if (t is IOException) {
                obj = VkAppsErrors.Client.CONNECTION_LOST.createJson()
            } else {
                // For exceptions that are not VKWebAuthException, all three fields fall back to
                // empty strings.
                val error = (t as? VKWebAuthException)
                obj = VkAppsErrors.createApiError(
                        error?.getError() ?: "",
                        error?.getErrorDescription() ?: "",
                        error?.getErrorReason() ?: "")
            }
            request.bridge!!.sendEvent(type, request.type!!.getFailedEventName(), obj)
        }
    }

}
