/*
 * Context helpers for a resource colour, a dimension in pixels, and a drawable tinted with SRC_IN,
 * which keeps the drawable's alpha but paints it in the given colour.
 */
package com.vk.core.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getTintedDrawable(drawableRes: Int, colorRes: Int): Drawable =
    ContextCompat.getDrawable(this, drawableRes)!!.mutate().apply { setColorFilter(getColorCompat(colorRes), PorterDuff.Mode.SRC_IN) }

fun dimenPixelSize(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)
