package com.vk.core.ui.themes

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import com.vk.core.util.AppContextHolder

/** Colours of the app's theme. */
object VKThemeHelper {

    /** The colour a theme attribute holds, from the app's theme. */
    @JvmStatic
    fun resolveColor(attr: Int): Int = resolveColor(AppContextHolder.context, attr)

    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** True when the device is in night mode. */
    @JvmStatic
    fun isDarkTheme(): Boolean =
        AppContextHolder.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isLightTheme(): Boolean = !isDarkTheme()
}
