/*
 * Stateless dialog click listener that dismisses the dialog for any button.
 */
package com.vk.webapp

import android.content.DialogInterface

internal object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        d.dismiss()
    }
}
