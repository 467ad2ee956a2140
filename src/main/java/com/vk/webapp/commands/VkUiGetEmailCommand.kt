/*
 * Gets the user's e-mail for an app behind a consent step: withConsent is given the EMAIL
 * permission, the e-mail dialog and the Failed event name, and the block holds the
 * account.getEmail request. Its signed data and sign reach the page as {email, sign}, and an error
 * reaches it as Failed.
 */
package com.vk.webapp.commands

import com.vk.api.account.AccountGetSignedData
import com.vk.webapp.dialogs.PermissionBottomSheetDialog
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

/** The user's e-mail, signed for the app {app_id}, once the user lets the app have it. */
class VkUiGetEmailCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        // app_id is parsed before the context check and is 0 when missing.
        val appId = JSONObject(data ?: "{}").optInt("app_id")
        // Without a context no dialog can be built, so the command ends and the page gets no
        // event.
        val context = context ?: return
        withConsent(VkUiPermissionsHandler.Permissions.EMAIL, JsApiMethodType.GET_EMAIL, "VKWebAppGetEmailFailed",
            PermissionBottomSheetDialog.createEmailDialog(context)) {
            disposables?.add(AccountGetSignedData("account.getEmail", appId).toUiObservable().subscribe({
                bridge?.sendEvent(JsApiMethodType.GET_EMAIL, "VKWebAppGetEmailResult", JSONObject().put("email", it.data).put("sign", it.sign))
            }, {
                bridge?.sendEvent(JsApiMethodType.GET_EMAIL, "VKWebAppGetEmailFailed", VkAppsErrors.fromThrowable(it))
            }))
        }
    }
}
