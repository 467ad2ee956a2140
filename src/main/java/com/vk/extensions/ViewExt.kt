package com.vk.extensions

import android.util.TypedValue
import android.view.View

/** Background from a theme attribute: a drawable it names, or the colour it holds. */
fun View.setBackgroundAttr(attr: Int) {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return
    if (value.resourceId != 0) setBackgroundResource(value.resourceId) else setBackgroundColor(value.data)
}
