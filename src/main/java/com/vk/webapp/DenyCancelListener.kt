/*
 * Treats cancelling the add-to-community dialog as a negative press, so the callback sends its
 * user-denied failure event.
 */
package com.vk.webapp

import android.content.DialogInterface
import com.vk.core.dialogs.bottomsheet.ModalDialogInterface

class DenyCancelListener internal constructor(private val callback: AddToCommunityDialogCallback) : ModalDialogInterface.OnCancelListener {
    override fun onCancel() {
        callback.onDialogResult(DialogInterface.BUTTON_NEGATIVE)
    }
}
