package com.vk.core.extensions

import android.view.View
import android.view.ViewAnimationUtils

/** Reveals the view by a circle growing from (cx, cy) over durationMs. */
fun circularReveal(view: View, cx: Int, cy: Int, startRadius: Float, endRadius: Float, durationMs: Long) {
    ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, endRadius).setDuration(durationMs).start()
}

/** Fades the view out over durationMs; null when it is already hidden. */
fun View.fadeOut(durationMs: Long): android.view.ViewPropertyAnimator? =
    if (visibility != View.VISIBLE || alpha == 0f) null else animate().alpha(0f).setDuration(durationMs)
