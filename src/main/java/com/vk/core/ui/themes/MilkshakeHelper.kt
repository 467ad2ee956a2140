package com.vk.core.ui.themes

import com.vk.core.preference.Preference

/** The new card design switch, kept in the default preferences. */
object MilkshakeHelper {
    private const val KEY = "milkshake"

    /** The design the current theme was built for; null until the first update. */
    private var applied: Boolean? = null

    @JvmStatic
    fun isEnabled(): Boolean = Preference.getDefault().getBoolean(KEY, false)

    @JvmStatic
    fun needsThemeUpdate(): Boolean = applied != isEnabled()

    @JvmStatic
    fun updateTheme() {
        applied = isEnabled()
    }
}
