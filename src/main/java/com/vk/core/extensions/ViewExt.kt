package com.vk.core.extensions

import android.view.View
import android.view.ViewGroup

fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setMarginStart(margin: Int) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.marginStart = margin
    layoutParams = lp
}

/** The children of the group, in order. */
operator fun ViewGroup.iterator(): Iterator<View> = (0 until childCount).map { getChildAt(it) }.iterator()

/** Shows the text, or hides the view when there is none. */
fun android.widget.TextView.setTextAndVisibility(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Fades the view in (visible first). */
fun View.animateShow(duration: Long = 200L) {
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}

/** Fades the view out, then hides it. */
fun View.animateHide(duration: Long = 200L) {
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE }.start()
}

/** Stops a running animation and leaves the view as it was before. */
fun View.resetAnimation() {
    animate().cancel()
    clearAnimation()
    alpha = 1f
}
