/*
 * Sizes an activity's content child to the visible part of its window. attach creates the listener
 * only when the content frame has a child. After that, each global layout copies the visible
 * frame's height into that child's layout height, until detach removes the listener.
 */
package com.vk.core.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/** Full-screen windows do not shrink for the keyboard: this fits the content to the visible part. */
class AndroidBug5497Workaround private constructor(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private val content: View = (activity.findViewById<FrameLayout>(android.R.id.content)).getChildAt(0)
    private val rect = Rect()

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        content.getWindowVisibleDisplayFrame(rect)
        val height = rect.bottom - rect.top
        // Skipping an unchanged height avoids a requestLayout on every pass, since each layout
        // pass runs this listener again.
        if (height > 0 && content.layoutParams.height != height) {
            content.layoutParams.height = height
            content.requestLayout()
        }
    }

    fun detach() {
        content.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    companion object {
        @JvmStatic
        fun attach(activity: Activity?): AndroidBug5497Workaround? =
            activity?.takeIf { it.findViewById<FrameLayout>(android.R.id.content).childCount > 0 }?.let { AndroidBug5497Workaround(it) }
    }
}
