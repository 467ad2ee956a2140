/*
 * Asks apps.install to add the app named by app_id and answers the page with an INSTALL_BUNDLE
 * event: Result carries the request's Boolean, Failed carries the error built from the throwable.
 */
package com.vk.webapp.commands

import com.vk.api.base.BooleanApiRequest
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

/** Adds the app {app_id} to the user's apps (apps.install). */
class VkUiAppInstallCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        // Unlike the group command, no check follows, so a missing app_id goes to the API as 0.
        val appId = JSONObject(data ?: "{}").optInt("app_id")
        disposables?.add(BooleanApiRequest("apps.install").b("app_id", appId).toUiObservable().subscribe({
            bridge?.sendEvent(JsApiMethodType.INSTALL_BUNDLE, "VKWebAppInstallBundleResult", JSONObject().put("result", it))
        }, {
            bridge?.sendEvent(JsApiMethodType.INSTALL_BUNDLE, "VKWebAppInstallBundleFailed", VkAppsErrors.fromThrowable(it))
        }))
    }
}
