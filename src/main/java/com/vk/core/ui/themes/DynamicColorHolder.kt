package com.vk.core.ui.themes

/** A theme colour attribute, resolved against the current theme on each read. */
class DynamicColorHolder(private val attr: Int) {
    val color: Int
        get() = VKThemeHelper.resolveColor(attr)
}
