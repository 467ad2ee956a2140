package com.vk.webapp.bridges

import android.content.DialogInterface
import android.net.Uri
import android.webkit.JavascriptInterface
import com.dalsaza.lite.R
import com.dalsaza.lite.ViewUtils
import com.vk.api.base.ApiRequest
import com.vk.bridges.AuthBridge
import com.vk.core.dialogs.bottomsheet.ModalBottomSheet
import com.vk.core.dialogs.bottomsheet.ModalDialogInterface
import com.vk.webapp.AddToCommunityDialogCallback
import com.vk.webapp.AddToFavoritesCancelListener
import com.vk.webapp.AddToFavoritesDialogCallback
import com.vk.webapp.DenyCancelListener
import com.vk.webapp.VkUiConnectFragment
import com.vk.webapp.commands.VkUiCommandsController.Commands
import com.vk.webapp.delegates.VkUiConnectFragmentDelegate
import com.vk.webapp.delegates.mock.VkUiConnectFragmentDelegateMock
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethod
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

    private val authState = java.util.UUID.randomUUID().toString()

    fun getAuthSource(): String = "vk_apps"

    /** A value the sign-in returns unchanged, to tie its answer to this page. */
    fun getAuthState(): String = authState

    /** The signed-in user's token, which the sign-in grants the app's token on. */
    fun buildAuthParams(targetId: Int?): Map<String, String> = mapOf("access_token" to AuthBridge.get().getAccessToken())

    /** Asks once more, with the grant renewed; scope as the extras list it. */
    fun retryAuth(appId: Int, extras: List<*>?, type: JsApiMethod?, targetId: Int?) =
        AuthRequestRunnable(this, type, appId, extras?.joinToString(","), true, targetId, extras).run()

    /** {app_id, scope}: the app's token for the user. */
    @JavascriptInterface
    fun VKWebAppGetAuthToken(data: String?) = requestToken(JsApiMethod.GET_AUTH_TOKEN, data)

    /** {app_id, group_id, scope}: the app's token for a community the user manages. */
    @JavascriptInterface
    fun VKWebAppGetCommunityAuthToken(data: String?) = requestToken(JsApiMethod.GET_COMMUNITY_AUTH_TOKEN, data)

    private fun requestToken(method: JsApiMethod, data: String?) {
        val type = method.getMethodType()
        if (isMethodBlocked(type) || !validateRequest(type, data, method.getFailedEventName())) return
        try {
            val json = JSONObject(data!!)
            val scope = json.optString("scope")
            val targetId = if (method == JsApiMethod.GET_COMMUNITY_AUTH_TOKEN) json.getInt("group_id") else null
            ViewUtils.runOnUiThread(AuthRequestRunnable(this, method, json.optInt("app_id", connectDelegate.getAppId()), scope, false,
                targetId, scope.split(",").filter { it.isNotEmpty() }))
        } catch (e: JSONException) {
            sendEvent(type, method.getFailedEventName(), VkAppsErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    companion object {
        /** The web sign-in address of the app's token: the OAuth page of the API server. */
        @JvmStatic
        fun buildAuthUri(appId: Int, scope: String?, url: String?, source: String, state: String, isRetry: Boolean, targetId: Int?): Uri {
            val b = Uri.parse(System.getProperty(ApiRequest.URL_PROPERTY, "") + "oauth/authorize").buildUpon()
                .appendQueryParameter("client_id", appId.toString())
                .appendQueryParameter("scope", scope.orEmpty())
                .appendQueryParameter("redirect_uri", url.orEmpty())
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("source", source)
                .appendQueryParameter("state", state)
                .appendQueryParameter("revoke", if (isRetry) "1" else "0")
            targetId?.let { b.appendQueryParameter("group_ids", it.toString()) }
            return b.build()
        }
    }

    /** The page's params of a [type] call; null (the page told why) when it may not run or they are no JSON. */
    private fun params(type: JsApiMethodType, data: String?): JSONObject? {
        val failEvent = type.fullName + "Failed"
        if (isMethodBlocked(type) || !validateRequest(type, data, failEvent)) return null
        return try {
            JSONObject(data!!)
        } catch (e: JSONException) {
            sendEvent(type, failEvent, VkAppsErrors.Client.INVALID_PARAMS.toJson())
            null
        }
    }

    /** Runs [command] on the page's params, with this page's app in "app_id". */
    private fun runCommand(type: JsApiMethodType, command: Commands, data: String?) {
        val params = params(type, data)?.apply { put("app_id", connectDelegate.getAppId()) } ?: return
        ViewUtils.runOnUiThread(Runnable {
            connectDelegate.getCommandsController()?.getCommand(command)?.execute(params.toString())
        })
    }

    /** Asks the user in a sheet on the app's behalf: Allow and Deny go to [callback], closing the sheet to [onCancel]. */
    private fun ask(message: Int, callback: ModalDialogInterface.OnResultListener, onCancel: ModalDialogInterface.OnCancelListener) {
        val context = connectDelegate.getFragment().requireContext()
        ModalBottomSheet.Builder(context).setTitle(connectDelegate.getApp().title).setMessage(context.getString(message))
            .setPositiveButton(R.string.vk_apps_allow, ModalDialogInterface.OnClickListener { callback.onDialogResult(DialogInterface.BUTTON_POSITIVE) })
            .setNegativeButton(context.getString(R.string.vk_apps_deny), ModalDialogInterface.OnClickListener { callback.onDialogResult(DialogInterface.BUTTON_NEGATIVE) })
            .setOnCancelListener(onCancel).show("")
    }

    /** {request_id?}: asks to add the app to the user's favorites (apps.addToFavorites). */
    @JavascriptInterface
    fun VKWebAppAddToFavorites(data: String?) {
        val json = params(JsApiMethodType.ADD_TO_FAVORITES, data) ?: return
        ViewUtils.runOnUiThread(Runnable {
            val callback = AddToFavoritesDialogCallback(connectDelegate.getFragment() as VkUiConnectFragment, json)
            ask(R.string.vk_apps_add_to_favorites, callback, AddToFavoritesCancelListener(connectDelegate.getApp().title.orEmpty(), "", callback))
        })
    }

    /** Asks to add the app to a community the user manages, then opens the picker of those (apps.addToGroup). */
    @JavascriptInterface
    fun VKWebAppAddToCommunity(data: String?) {
        params(JsApiMethodType.ADD_TO_COMMUNITY, data) ?: return
        ViewUtils.runOnUiThread(Runnable {
            val callback = AddToCommunityDialogCallback(connectDelegate.getFragment() as VkUiConnectFragment)
            ask(R.string.vk_apps_add_to_community, callback, DenyCancelListener(callback))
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
