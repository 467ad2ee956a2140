/*
 * Handles the add-to-favorites dialog result. On the positive button, the fragment adds the app to
 * favorites and the stored JSON is sent back as the result event. On the negative button, a
 * user-denied failure event is sent instead.
 */
package com.vk.webapp

import android.content.DialogInterface
import com.vk.core.dialogs.bottomsheet.ModalDialogInterface
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

class AddToFavoritesDialogCallback internal constructor(
    private val fragment: VkUiConnectFragment,
    private val json: JSONObject
) : ModalDialogInterface.OnResultListener {
    override fun onDialogResult(whichButton: Int) {
        when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> {
                fragment.addToFavorites()
                // This writes into the JSONObject the caller passed in, so the caller's object is
                // changed in place and then sent as the payload.
                json.put("result", true)
                fragment.getBridge().sendEvent(JsApiMethodType.ADD_TO_FAVORITES, "VKWebAppAddToFavoritesResult", json)
            }
            DialogInterface.BUTTON_NEGATIVE -> fragment.getBridge().sendEvent(
                JsApiMethodType.ADD_TO_FAVORITES,
                "VKWebAppAddToFavoritesFailed",
                VkAppsErrors.Client.USER_DENIED.createError()
            )
        }
    }
}
