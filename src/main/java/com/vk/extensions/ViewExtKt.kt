@file:JvmName("ViewExtKt")

package com.vk.extensions

import android.graphics.Rect
import android.view.View

/** Share of the view's area that is on screen, from 0 to 1; [rect] is reused for the visible part. */
fun View.visibleFraction(rect: Rect): Float {
    if (!isShown || width == 0 || height == 0 || !getGlobalVisibleRect(rect)) return 0f
    return rect.width().toFloat() * rect.height() / (width.toFloat() * height)
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
