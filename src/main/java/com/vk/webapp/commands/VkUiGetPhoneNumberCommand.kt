/*
 * Answers the page's phone-number request. execute stores the app id, then ensurePermission takes
 * one of two paths. If the PHONE permission is already granted, it fetches the number at once.
 * Otherwise it runs the bridge's access check and shows a confirmation bottom sheet. Confirming
 * fetches the number and records the permission, while declining or cancelling sends a USER_DENIED
 * failure event. requestPhoneNumber runs AccountGetPhoneNumber with the stored appId, sends the
 * wrapped result or the mapped error back through the bridge, and keeps the subscription in
 * disposables.
 */
package com.vk.webapp.commands

import androidx.fragment.app.FragmentActivity
import com.vk.api.account.AccountGetPhoneNumber
import com.vk.api.account.AccountGetSignedData
import com.vk.common.view.dialogs.ConfirmationBottomSheetDialog
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import com.vk.webapp.dialogs.PermissionBottomSheetDialog
import io.reactivex.functions.Consumer
import org.json.JSONObject

class VkUiGetPhoneNumberCommand : VkUiBaseCommand() {

    /**
     * Set by execute before any request and read later by requestPhoneNumber, possibly after the
     * dialog closes, so it holds the id from the latest execute call.
     */
    private var appId = 0

    override fun execute(command: String?) {
        // The page's params, with the app's id in "app_id"; none leaves appId at 0.
        appId = command?.let { JSONObject(it).optInt("app_id") } ?: 0

        ensurePermission()
    }

    private fun ensurePermission() {
        // Without a FragmentActivity the command ends here without sending any event, even when
        // the permission is already granted.
        if (context !is FragmentActivity) return

        val permissionHandler = permissionsHandler
        if (permissionHandler?.isGranted(VkUiPermissionsHandler.Permissions.PHONE) == true) {
            requestPhoneNumber()
            return
        }

        // Goes on only when checkAccess returns true; a null bridge also stops here, with no
        // dialog shown.
        if (bridge?.checkAccess(JsApiMethodType.GET_PHONE_NUMBER, "VKWebAppGetPhoneNumberFailed") != true) return

        val bottomSheet = PermissionBottomSheetDialog.createPhoneDialog(context!!) as ConfirmationBottomSheetDialog
        bottomSheet.setCallback(object : ConfirmationBottomSheetDialog.Callback {
            override fun onDecline() {
                bridge?.sendEvent(
                    JsApiMethodType.GET_PHONE_NUMBER,
                    "VKWebAppGetPhoneNumberFailed",
                    VkAppsErrors.Client.USER_DENIED.toJson()
                )
                analytics?.logEvent("get_phone_number", "deny")
            }

            override fun onConfirm() {
                // The number is requested before the permission is recorded, so the fetch does not
                // wait on the permissions handler.
                requestPhoneNumber()
                permissionsHandler?.request(VkUiPermissionsHandler.Permissions.PHONE)
                analytics?.logEvent("get_phone_number", "allow")
            }

            override fun onCancel() {
                bridge?.sendEvent(
                    JsApiMethodType.GET_PHONE_NUMBER,
                    "VKWebAppGetPhoneNumberFailed",
                    VkAppsErrors.Client.USER_DENIED.toJson()
                )
                analytics?.logEvent("get_phone_number", "deny")
            }
        })

        bottomSheet.show((context as FragmentActivity).supportFragmentManager, "")
        analytics?.logEvent("get_phone_number", "show")
    }

    private fun requestPhoneNumber() {
        disposables?.add(
            AccountGetPhoneNumber(appId)
                .toUiObservable()
                .subscribe(
                    Consumer { bridge?.sendPreparedEvent(JsApiMethodType.GET_PHONE_NUMBER, toResultJson(it)) },
                    Consumer { bridge?.sendEvent(JsApiMethodType.GET_PHONE_NUMBER, "VKWebAppGetPhoneNumberFailed", VkAppsErrors.fromThrowable(it)) })
        )
    }

    private fun toResultJson(phone: AccountGetSignedData.Response): JSONObject {
        val data = JSONObject()
        // sign is added only when present; phone_number is always put, and org.json drops the key
        // when data is null.
        if (phone.sign != null) {
            data.put("sign", phone.sign)
        }
        data.put("phone_number", phone.data)

        return wrapJson("VKWebAppGetPhoneNumberResult", data)
    }

}
