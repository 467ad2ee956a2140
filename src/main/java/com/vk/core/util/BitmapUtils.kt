/*
 * Scales a bitmap to an exact width and height with bilinear filtering.
 */
package com.vk.core.util

import android.graphics.Bitmap

/** Bitmap helpers. */
object BitmapUtils {
    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
}
