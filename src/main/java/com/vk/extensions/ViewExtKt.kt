@file:JvmName("ViewExtKt")

package com.vk.extensions

import android.graphics.Rect
import android.util.TypedValue
import android.view.View

/** Share of the view's area that is on screen, from 0 to 1; [rect] is reused for the visible part. */
fun View.visibleFraction(rect: Rect): Float {
    if (!isShown || width == 0 || height == 0 || !getGlobalVisibleRect(rect)) return 0f
    return rect.width().toFloat() * rect.height() / (width.toFloat() * height)
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Background from a theme attribute: a drawable it names, or the colour it holds. */
fun View.setBackgroundAttr(attr: Int) {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return
    if (value.resourceId != 0) setBackgroundResource(value.resourceId) else setBackgroundColor(value.data)
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setWidth(width: Int) {
    layoutParams = layoutParams.also { it.width = width }
}

fun View.setHeight(height: Int) {
    layoutParams = layoutParams.also { it.height = height }
}

/** Runs the action on the view's queue after the delay (after the current layout pass by default). */
fun View.postWithDelay(delayMs: Long = 0, action: () -> Unit) {
    postDelayed(action, delayMs)
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun <T : View> View.findView(id: Int): T = findViewById(id)

fun View.setPaddings(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

fun <T : View> View.findViewWithClick(id: Int, onClick: (() -> Unit)? = null): T? {
    val view = findViewById<T>(id)
    if (onClick != null) view?.setOnClickListener { onClick() }
    return view
}

/** Clicks within 400 ms of the last handled one are dropped. */
fun setOnClickListenerWithLock(view: View, listener: View.OnClickListener) {
    val lock = com.vk.core.util.TimeoutLock(400)
    view.setOnClickListener {
        if (!lock.isLocked()) {
            lock.lock()
            listener.onClick(it)
        }
    }
}

/** Runs [action] once the view has been laid out (at once when it already is). */
fun runWhenReady(view: View, action: () -> Unit) {
    if (view.isLaidOut) action() else view.post { runWhenReady(view, action) }
}

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.setClickListener(listener: View.OnClickListener?) = setOnClickListener(listener)

/** Runs the action on each scroll of the list. */
fun androidx.recyclerview.widget.RecyclerView.doOnScroll(action: () -> Unit) {
    addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) = action()
    })
}

/** Where the view is on the screen. */
fun View.getScreenRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}
