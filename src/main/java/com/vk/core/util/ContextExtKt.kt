@file:JvmName("ContextExtKt")

package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The colour a theme attribute holds (or the colour resource it names); 0 when the theme lacks it. */
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0) androidx.core.content.ContextCompat.getColor(this, value.resourceId) else value.data
}

/** The plural form of the resource for n, with n put in. */
fun Context.quantityString(@androidx.annotation.PluralsRes res: Int, n: Int): String = resources.getQuantityString(res, n, n)

/** The activity this context is or wraps, or null. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** A short toast with the given string. */
fun Context.toast(@androidx.annotation.StringRes res: Int) = android.widget.Toast.makeText(this, res, android.widget.Toast.LENGTH_SHORT).show()
