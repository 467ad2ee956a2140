/*
 * Runs one web auth request for the bridge. It builds the auth URI from the app id, scope, current
 * page URL and the bridge's auth source and state, then wraps it with the bridge's auth params. It
 * executes it with success and error consumers bound to this runnable, so they can read its fields
 * back.
 */
package com.vk.webapp.bridges

import com.vk.auth.api.commands.WebAuthApiCommand
import com.vk.auth.ext.WebAuthApiCommandExt
import com.vk.webapp.internal.data.JsApiMethod

internal class AuthRequestRunnable internal constructor(val bridge: VkUiConnectBridge?,
                                                        val type: JsApiMethod?,
                                                        val appId: Int,
                                                        val scope: String?,
                                                        val isRetry: Boolean,
                                                        val targetId: Int?,
                                                        val extras: List<*>?) : Runnable {

    override fun run() {
        // bridge and type must be non-null here; a null one throws before any request is built.
        val method = type!!.getMethodType()

        val request = VkUiConnectBridge.buildAuthUri(appId, scope,
                bridge!!.getWebView()?.url, bridge.getAuthSource(),
                bridge.getAuthState(), isRetry, targetId)
        val command = WebAuthApiCommand(request.toString(), bridge.buildAuthParams(targetId))

        WebAuthApiCommandExt.toRequest(command)
                .execute(AuthSuccessConsumer(this, method), AuthErrorConsumer(this, method))
    }
}
