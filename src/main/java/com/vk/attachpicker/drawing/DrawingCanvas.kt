package com.vk.attachpicker.drawing

import android.graphics.Bitmap
import android.graphics.Canvas

/** Drawing surfaces of the editor. */
object DrawingCanvas {
    /** A canvas over a new bitmap of the given size. */
    class CanvasBitmap(width: Int, height: Int) {
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas? = Canvas(bitmap)
    }
}
