package com.vk.navigation

/** Something shown over a screen that the screen closes first (on back press or dismissal). */
interface Dismissed {
    fun hide(animated: Boolean)

    fun dismiss() = hide(true)
}
