package com.vk.profile.ui.community

import android.view.View

/** Moves the cover at half the speed of the scrolled header; it stays put while the cover is open full screen. */
class CommunityParallax(private val coverView: View, private val headerView: View) {
    var isCoverOpened = false
        private set

    fun setCoverOpened(opened: Boolean) {
        isCoverOpened = opened
    }

    fun update() {
        if (!isCoverOpened) coverView.translationY = headerView.top / 2f
    }
}
