package com.vk.extensions

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.vk.core.util.findActivity

/** Runs the action once, after the view's next layout pass. */
fun View.afterLayout(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/** The height of the status bar over the activity's window (0 before insets are known). */
fun Context.getTopInset(): Int {
    val decor = findActivity()?.window?.decorView ?: return 0
    return ViewCompat.getRootWindowInsets(decor)?.systemWindowInsetTop ?: 0
}

/** Calls the action each time window insets reach the view. */
fun View.onInsetsChanged(action: () -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        action()
        insets
    }
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun setOnClick(view: View, action: (View) -> Unit) = view.setOnClickListener { action(it) }
