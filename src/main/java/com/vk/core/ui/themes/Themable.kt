package com.vk.core.ui.themes

/** A view that recolours itself when the theme changes. */
interface Themable {
    fun applyTheme()
}
