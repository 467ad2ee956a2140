/*
 * Shared dialog click listener that dismisses the dialog whichever button fired it.
 */
package com.vk.webapp

import android.content.DialogInterface

internal object DismissDialogClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        d.dismiss()
    }
}
