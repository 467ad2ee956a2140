/*
 * The switch itself cannot be clicked or focused, so every tap lands on the row. The row's click
 * handler toggles the switch inside a byUser window, and the switch's change listener forwards
 * only changes made within that window.
 */
package com.vk.common.view.settings

import android.content.Context
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.vk.core.util.Screen

/**
 * A settings row with a title and a switch. A tap on the row toggles the switch and tells the
 * listener; a change made in code (setChecked) does not.
 */
class SettingsSwitchView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val switch = SwitchCompat(context)
    private var listener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * True only while the row's click handler toggles the switch.
     */
    private var byUser = false

    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12))
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        switch.isClickable = false
        switch.isFocusable = false
        addView(switch)
        // Outside a row tap, byUser is false, so setChecked changes the switch silently.
        switch.setOnCheckedChangeListener { button, isChecked -> if (byUser) listener?.onCheckedChanged(button, isChecked) }
        setOnClickListener {
            byUser = true
            switch.toggle()
            byUser = false
        }
    }

    fun setOnCheckedChangesListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.listener = listener
    }

    fun setTitleResId(res: Int) {
        title.setText(res)
    }

    fun setChecked(checked: Boolean) {
        switch.isChecked = checked
    }

    /**
     * The switch must be disabled along with the row; a disabled row gets no clicks, so the switch
     * cannot be toggled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switch.isEnabled = enabled
    }
}
