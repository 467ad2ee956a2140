package com.vk.common.view.settings

import android.content.Context
import android.widget.TextView
import com.vk.core.util.Screen

/** A settings row that only opens something: title, optional subtitle and icon. */
class SettingsInfoView(context: Context) : TextView(context) {
    init {
        setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12))
    }

    fun setup(title: String, subtitle: String?, iconRes: Int?, onClick: OnClickListener?) {
        text = if (subtitle == null) title else "$title\n$subtitle"
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes ?: 0, 0, 0, 0)
        setOnClickListener(onClick)
    }
}
