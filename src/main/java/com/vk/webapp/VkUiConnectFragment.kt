package com.vk.webapp

import android.app.Activity
import android.content.Intent
import com.vk.api.base.ApiRequest
import com.vk.log.L
import com.vk.navigation.Navigator
import com.vk.webapp.community_picker.AppsCommunityPickerFragment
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

    companion object {
        const val KEY_APP_ID = "app_id"
        private const val REQUEST_ADD_TO_COMMUNITY = 107
    }
}
