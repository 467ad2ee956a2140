/*
 * On a successful web auth, sends the access token and the requested scope to the page as the
 * method's success event. It then installs the app through the connect delegate if it is not yet
 * installed.
 */
package com.vk.webapp.bridges

import com.vk.auth.api.models.WebAuthAnswer
import com.vk.webapp.internal.data.JsApiMethodType
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class AuthSuccessConsumer internal constructor(private val request: AuthRequestRunnable,
                                                        private val type: JsApiMethodType) : Consumer<WebAuthAnswer> {

    override fun accept(answer: WebAuthAnswer) {
        val json = JSONObject()
                .put("access_token", answer.getAccessToken())
                .put("scope", request.scope)
        request.bridge!!.sendEvent(type, request.type!!.getSuccessEventName(), json)

        // Если приложение ещё не установлено, устанавливаем его после успешной авторизации
        if (!request.bridge.connectDelegate.getApp().installed) {
            request.bridge.connectDelegate.installApp()
        }
    }
}
