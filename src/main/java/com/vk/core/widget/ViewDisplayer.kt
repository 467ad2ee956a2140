package com.vk.core.widget

import android.view.View

/** Shows and hides a view, fading it out when asked to. */
class ViewDisplayer(private val view: View?) {
    fun show() {
        view?.animate()?.cancel()
        view?.alpha = 1f
        view?.visibility = View.VISIBLE
    }

    fun hide(animated: Boolean) {
        val v = view ?: return
        if (animated) v.animate().alpha(0f).withEndAction { v.visibility = View.GONE } else v.visibility = View.GONE
    }
}
