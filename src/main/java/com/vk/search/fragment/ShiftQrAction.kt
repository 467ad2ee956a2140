/*
 * Function object that, when invoked, hides the view it was given using the hide extension.
 */
package com.vk.search.fragment

import android.view.View
import android.widget.LinearLayout
import com.vk.extensions.hide

class ShiftQrAction(private val layoutParams: LinearLayout.LayoutParams, private val shiftView: View) : () -> Unit {

    override fun invoke() {
        shiftView.hide()
    }
}
