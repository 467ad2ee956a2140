package com.vk.webapp.bridges

import android.webkit.JavascriptInterface
import com.dalsaza.lite.ViewUtils
import com.vk.webapp.commands.VkUiCommandsController.Commands
import com.vk.webapp.delegates.VkUiConnectFragmentDelegate
import com.vk.webapp.delegates.mock.VkUiConnectFragmentDelegateMock
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONException
import org.json.JSONObject

/** Bridge of a connected app's page: the app's calls that run as commands, with the app's id. */
open class VkUiConnectBridge(delegate: VkUiConnectFragmentDelegate) : UiFragmentAndroidBridge(delegate) {
    var connectDelegate: VkUiConnectFragmentDelegate = delegate
        private set

    fun setDelegate(delegate: VkUiConnectFragmentDelegate) {
        super.setDelegate(delegate)
        connectDelegate = delegate
    }

    override fun resetDelegate() {
        super.resetDelegate()
        connectDelegate = VkUiConnectFragmentDelegateMock()
    }

    open fun reset() = resetDelegate()

    /** Runs [command] on the page's params, given "app_id" when they lack it. */
    private fun runCommand(type: JsApiMethodType, command: Commands, data: String?) {
        val failEvent = type.fullName + "Failed"
        if (isMethodBlocked(type) || !validateRequest(type, data, failEvent)) return
        val params = try {
            JSONObject(data!!).apply { if (!has("app_id")) put("app_id", connectDelegate.getAppId()) }
        } catch (e: JSONException) {
            sendEvent(type, failEvent, VkAppsErrors.Client.INVALID_PARAMS.toJson())
            return
        }
        ViewUtils.runOnUiThread(Runnable {
            connectDelegate.getCommandsController()?.getCommand(command)?.execute(params.toString())
        })
    }

    @JavascriptInterface
    fun VKWebAppGetGeodata(data: String?) = runCommand(JsApiMethodType.GET_GEODATA, Commands.GEO, data)

    @JavascriptInterface
    fun VKWebAppGetPhoneNumber(data: String?) = runCommand(JsApiMethodType.GET_PHONE_NUMBER, Commands.PHONE, data)

    @JavascriptInterface
    fun VKWebAppGetEmail(data: String?) = runCommand(JsApiMethodType.GET_EMAIL, Commands.EMAIL, data)

    @JavascriptInterface
    fun VKWebAppAllowMessagesFromGroup(data: String?) = runCommand(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP, Commands.ALLOW_MESSAGES_FROM_GROUP, data)

    @JavascriptInterface
    fun VKWebAppJoinGroup(data: String?) = runCommand(JsApiMethodType.JOIN_GROUP, Commands.JOIN_GROUP, data)

    @JavascriptInterface
    fun VKWebAppOpenQR(data: String?) = runCommand(JsApiMethodType.OPEN_QR, Commands.OPEN_QR, data)

    @JavascriptInterface
    fun VKWebAppOpenCodeReader(data: String?) = runCommand(JsApiMethodType.OPEN_CODE_READER, Commands.OPEN_CODE_READER, data)

    @JavascriptInterface
    fun VKWebAppOpenContacts(data: String?) = runCommand(JsApiMethodType.OPEN_CONTACTS, Commands.OPEN_CONTACTS, data)

    @JavascriptInterface
    fun VKWebAppStorageGet(data: String?) = runCommand(JsApiMethodType.STORAGE_GET, Commands.STORAGE_GET, data)

    @JavascriptInterface
    fun VKWebAppStorageGetKeys(data: String?) = runCommand(JsApiMethodType.STORAGE_GET_KEYS, Commands.STORAGE_GET_KEYS, data)

    @JavascriptInterface
    fun VKWebAppStorageSet(data: String?) = runCommand(JsApiMethodType.STORAGE_SET, Commands.STORAGE_SET, data)

    @JavascriptInterface
    fun VKWebAppShowCommunityWidgetPreviewBox(data: String?) =
        runCommand(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, Commands.COMMUNITY_WIDGET_PREVIEW_BOX, data)

    @JavascriptInterface
    fun VKWebAppCopyText(data: String?) = runCommand(JsApiMethodType.COPY_TEXT, Commands.COPY_TEXT, data)

    @JavascriptInterface
    fun VKWebAppInstallBundle(data: String?) = runCommand(JsApiMethodType.INSTALL_BUNDLE, Commands.INSTALL_BUNDLE, data)
}
