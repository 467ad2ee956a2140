package com.vk.webapp.ui.statusbar

import android.view.View
import androidx.fragment.app.Fragment
import com.vk.webapp.models.statusbar.StatusNavBarConfig

/** Applies a page's status and navigation bar settings to the window of its screen. */
class StatusNavBarController(private val fragment: Fragment) {
    /** "light" gives light icons on a dark bar; "dark" gives dark icons. */
    fun setStatusBarStyle(style: String) {
        val decor = fragment.activity?.window?.decorView ?: return
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (style == "dark") flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun applyConfig(config: StatusNavBarConfig) {
        val window = fragment.activity?.window ?: return
        config.statusBarStyle?.let { setStatusBarStyle(it) }
        config.statusBarColor?.let { window.statusBarColor = it }
        config.navigationBarColor?.let { window.navigationBarColor = it }
    }
}
