package com.vk.webapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vk.api.base.ApiRequest
import com.vk.dto.common.data.ApiApplication
import com.vk.log.L
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys
import com.vk.webapp.bridges.AndroidBridge
import com.vk.webapp.bridges.VkUiConnectBridge
import com.vk.webapp.community_picker.AppsCommunityPickerFragment
import com.vk.webapp.delegates.VkUiConnectFragmentDelegate
import com.vk.webapp.delegates.impl.VkUiConnectFragmentDelegateImpl
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

/**
 * Web-app screen of a connected app (its id in the "app_id" argument): the app can be added to the
 * user's favorites or to a community the user manages.
 */
open class VkUiConnectFragment : VkUiFragment() {
    val appId: Int
        get() = arguments?.getInt(KEY_APP_ID) ?: 0

    /** What the bridge asks of this screen; the bridge starts with it (attachDelegate hands it another). */
    open val delegate: VkUiConnectFragmentDelegate = createDelegate()

    override fun createDelegate(): VkUiConnectFragmentDelegate = VkUiConnectFragmentDelegateImpl(this)

    open fun attachDelegate(delegate: VkUiConnectFragmentDelegate) {
        (bridge as VkUiConnectBridge).setDelegate(delegate)
    }

    override fun createBridge(): AndroidBridge = VkUiConnectBridge(delegate)

    private fun call(method: String) = object : ApiRequest<Int>(method) {
        override fun a(reply: JSONObject) = reply.getInt("response")
    }.b("app_id", appId)

    /** apps.addToFavorites for the app. */
    open fun addToFavorites() {
        disposables.add(call("apps.addToFavorites").toUiObservable().subscribe({}, { L.e(it) }))
    }

    /** Opens the picker of the user's communities; the picked one gets the app (apps.addToGroup). */
    open fun addToCommunity() {
        Navigator(AppsCommunityPickerFragment::class.java).apply { args.putInt(KEY_APP_ID, appId) }
            .startForResult(this, REQUEST_ADD_TO_COMMUNITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a command's screen (the code reader) answers the command
        delegate.getCommandsController()?.getCommands()?.let { for (i in 0 until it.size()) it.valueAt(i).onActivityResult(requestCode, resultCode, data) }
        if (requestCode != REQUEST_ADD_TO_COMMUNITY) return
        if (resultCode != Activity.RESULT_OK || data == null) {
            bridge.sendEvent(JsApiMethodType.ADD_TO_COMMUNITY, "VKWebAppAddToCommunityFailed", VkAppsErrors.Client.USER_DENIED.createError())
            return
        }
        val groupId = data.getIntExtra(AppsCommunityPickerFragment.RESULT_GROUP_ID, 0)
        disposables.add(call("apps.addToGroup").b("group_id", groupId).toUiObservable().subscribe({
            bridge.sendEvent(JsApiMethodType.ADD_TO_COMMUNITY, "VKWebAppAddToCommunityResult", JSONObject().put("group_id", groupId))
        }, {
            bridge.sendEvent(JsApiMethodType.ADD_TO_COMMUNITY, "VKWebAppAddToCommunityFailed", VkAppsErrors.fromThrowable(it))
        }))
    }

    /** Opens a connected app's page (url) in a screen of the given class. */
    open class Builder(app: ApiApplication, url: String, uiSchemeName: String?, uiPlatformName: String?,
                       fragmentClass: Class<out VkUiConnectFragment>) : VkUiFragment.Builder(url, fragmentClass) {
        init {
            args.putInt(KEY_APP_ID, app.id)
            args.putString("app_title", app.title)
            args.putInt("app_display_type", app.displayType)
            args.putInt("app_screen_orientation", app.screenOrientation)
            args.putBoolean("app_installed", app.installed)
        }

        /** A connected app's page: referrer is where it was opened from, ref the screen, groupId a community it works for. */
        constructor(app: ApiApplication, viewUrl: String, referrer: String?, ref: String?, groupId: Int?) :
            this(app, viewUrl, null, null, VkUiConnectFragment::class.java) {
            args.putString("referrer", referrer)
            args.putString(NavigatorKeys.REF, ref)
            groupId?.let { args.putInt("group_id", it) }
        }
    }

    companion object {
        /** The app a Builder put into the arguments. */
        @JvmStatic
        fun appOf(args: Bundle): ApiApplication = ApiApplication(false).apply {
            id = args.getInt(KEY_APP_ID)
            title = args.getString("app_title")
            displayType = args.getInt("app_display_type")
            screenOrientation = args.getInt("app_screen_orientation")
            installed = args.getBoolean("app_installed")
        }

        const val KEY_APP_ID = "app_id"
        private const val REQUEST_ADD_TO_COMMUNITY = 107
    }
}
