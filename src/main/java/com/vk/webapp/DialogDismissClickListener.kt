/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package com.vk.webapp

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DialogDismissClickListener(private val dialog: AlertDialog, ) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
