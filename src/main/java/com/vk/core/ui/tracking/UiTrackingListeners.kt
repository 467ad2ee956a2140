package com.vk.core.ui.tracking

import com.vk.log.L

/** Reports screen changes: the shown screen becomes the current ref; the change is logged with its item. */
open class UiTrackingListeners {
    open fun trackScreen(from: UiTrackingScreen?, to: UiTrackingScreen, isForward: Boolean) {
        UiTracker.onScreenShown(to)
        L.d("ui_tracking", to.eventScreen, to.eventItem, isForward)
    }
}
