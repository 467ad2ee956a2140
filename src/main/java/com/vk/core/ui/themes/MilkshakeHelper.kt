package com.vk.core.ui.themes

import com.vk.core.preference.Preference

/** The new card design switch, kept in the default preferences. */
object MilkshakeHelper {
    private const val KEY = "milkshake"

    @JvmStatic
    fun isEnabled(): Boolean = Preference.getDefault().getBoolean(KEY, false)
}
