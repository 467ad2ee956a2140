package com.vk.core.extensions

import android.view.View
import android.view.ViewAnimationUtils

/** Reveals the view by a circle growing from (cx, cy) over durationMs. */
fun circularReveal(view: View, cx: Int, cy: Int, startRadius: Float, endRadius: Float, durationMs: Long) {
    ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, endRadius).setDuration(durationMs).start()
}
