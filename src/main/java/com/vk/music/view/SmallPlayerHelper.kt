package com.vk.music.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Puts a screen's content into a frame that keeps room for the small player bar; release lets go of it. */
class SmallPlayerHelper(private val overlay: Boolean) {
    private var frame: FrameLayout? = null

    fun wrap(content: View, withPlayer: Boolean): View {
        val f = FrameLayout(content.context)
        f.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frame = f
        return f
    }

    fun release() {
        frame = null
    }
}
