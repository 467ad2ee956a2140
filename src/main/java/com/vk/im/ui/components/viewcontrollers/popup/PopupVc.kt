/*
 * Builds the chat dialogs from the given context. Each confirmPopup call returns a fresh Confirm,
 * while progressPopup always returns the same Progress. That Progress keeps the open progress
 * dialog so a later hide can close it.
 */
package com.vk.im.ui.components.viewcontrollers.popup

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import com.dalsaza.lite.R

/** The chat screens' popups: a yes/no confirmation and a cancelable progress. */
class PopupVc(private val context: Context) {
    private val progress = Progress()

    fun confirmPopup() = Confirm()

    fun progressPopup() = progress

    inner class Confirm {
        fun show(onConfirm: () -> Unit) {
            AlertDialog.Builder(context)
                .setMessage(R.string.confirm)
                .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    inner class Progress {
        private var dialog: Dialog? = null

        fun showCancelable(onCancel: () -> Unit, cancelable: Boolean) {
            // Closes any earlier progress dialog first, so this Progress keeps at most one open.
            hide()
            val d = ProgressDialog(context)
            d.setCancelable(cancelable)
            d.setOnCancelListener { onCancel() }
            d.show()
            dialog = d
        }

        fun hide() {
            // dismiss does not fire the cancel listener, so onCancel runs only when the user
            // cancels a cancelable dialog.
            dialog?.dismiss()
            dialog = null
        }
    }
}
