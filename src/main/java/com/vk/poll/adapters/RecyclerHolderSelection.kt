/*
 * Base holder for single-choice rows: a tap on the row or its optional clickTarget checks the
 * CheckBox, and checking stores the bound item into the given mutable property as the current
 * selection. The checkbox ignores direct taps, so selection goes only through these click
 * listeners. Binding code sets the checked state through setCheckedSilently or applyPayloads,
 * which also attaches the listener that writes to the property.
 */
package com.vk.poll.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.annotation.LayoutRes
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.RecyclerHolder
import kotlin.reflect.KMutableProperty0

/**
 * A RecyclerHolder that provides selection mechanic
 */
abstract class RecyclerHolderSelection<T : Any>(
        @LayoutRes layout: Int,
        parent: ViewGroup,
        val property: KMutableProperty0<T?>?
): RecyclerHolder<T>(layout, parent) {

    /**
     * Optional, so rows without this id react only to clicks on the whole item.
     */
    private val clickTarget: View? = itemView.findViewById(R.id.clickTarget)
    protected val checkBox: CheckBox = itemView.findViewById(R.id.poll_checkbox)

    init {
        // Disable CheckBox clicks
        checkBox.isClickable = false

        // Only ever checks the box and never clears it, so tapping a selected row again changes
        // nothing.
        val selectOnClick: () -> Unit = {
            if (!checkBox.isChecked) {
                checkBox.isChecked = true
            }
        }
        itemView.setOnClickListener(ItemClickListener(selectOnClick))
        clickTarget?.setOnClickListener(ViewClickListener(selectOnClick))
    }

    /**
     * Reacts only to becoming checked; unchecking leaves the property as it was.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            property?.set(item)
        }
    }

    /**
     * Detaching first keeps a programmatic change from writing the item into the property. The
     * listener is attached only here, so clicks update the property only after this has run once.
     */
    protected fun setCheckedSilently(isChecked: Boolean) {
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = isChecked
        checkBox.setOnCheckedChangeListener(checkedListener)
    }

    /**
     * Only Boolean payloads change the checkbox; any other payload is ignored.
     */
    fun applyPayloads(payloads: MutableList<Any>) {
        for (p in payloads) {
            when (p) {
                is Boolean -> setCheckedSilently(p)
            }
        }
    }

    private class ItemClickListener(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            action.invoke()
        }
    }

    private class ViewClickListener(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            action.invoke()
        }
    }
}
