package com.vk.core.ui.tracking

import com.vk.stat.scheme.SchemeStatEx

/** Keeps the ref of the screen shown last. */
object UiTracker {
    private var ref = ""

    fun onScreenShown(screen: UiTrackingScreen) {
        screen.eventScreen?.let { ref = SchemeStatEx.screenRef(it) }
    }

    fun currentRef(): String = ref
}
