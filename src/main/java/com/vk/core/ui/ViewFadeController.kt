package com.vk.core.ui

import android.view.View

/** Fades a view in and out over [duration] ms; a call for the state it is heading to does nothing. */
class ViewFadeController(private val view: View, private val duration: Long) {
    private var shown = view.alpha > 0f

    fun show() = fadeTo(true)

    fun hide() = fadeTo(false)

    private fun fadeTo(show: Boolean) {
        if (shown == show) return
        shown = show
        view.animate().cancel()
        view.animate().alpha(if (show) 1f else 0f).setDuration(duration).start()
    }
}
