/*
 * Turns the button pressed in the add-to-community dialog into an action. The positive button lets
 * the fragment perform the add, and the negative button sends a user-denied failure event over the
 * fragment's bridge.
 */
package com.vk.webapp

import android.content.DialogInterface
import com.vk.core.dialogs.bottomsheet.ModalDialogInterface
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType

class AddToCommunityDialogCallback internal constructor(private val fragment: VkUiConnectFragment) : ModalDialogInterface.OnResultListener {
    override fun onDialogResult(whichButton: Int) {
        // Any other button value matches neither branch and does nothing.
        when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> fragment.addToCommunity()
            DialogInterface.BUTTON_NEGATIVE -> fragment.getBridge().sendEvent(
                JsApiMethodType.ADD_TO_COMMUNITY,
                "VKWebAppAddToCommunityFailed",
                VkAppsErrors.Client.USER_DENIED.createError()
            )
        }
    }
}
