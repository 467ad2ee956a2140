/*
 * Treats cancelling the favorites dialog as a press of the negative button, so the callback sends
 * its user-denied failure event.
 */
package com.vk.webapp

import android.content.DialogInterface
import com.vk.core.dialogs.bottomsheet.ModalDialogInterface

class AddToFavoritesCancelListener internal constructor(
    first: String,
    second: String,
    private val callback: AddToFavoritesDialogCallback
) : ModalDialogInterface.OnCancelListener {
    override fun onCancel() {
        callback.onDialogResult(DialogInterface.BUTTON_NEGATIVE)
    }
}
