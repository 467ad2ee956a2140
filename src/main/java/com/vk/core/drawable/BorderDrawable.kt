/*
 * A Drawable that strokes a rounded rectangle inside its bounds.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A rounded-rectangle border of the given colour, corner radius and stroke width. */
class BorderDrawable(color: Int, private val radius: Float, width: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.color = color
        strokeWidth = width
    }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // The rectangle is inset by half the stroke so the whole stroke stays inside the bounds.
        // For example, a width of 4 on bounds 0..100 gives a rect of 2..98, and the stroke covers
        // 0..100.
        val half = paint.strokeWidth / 2
        rect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    /**
     * Alpha and color filter act on the paint, so they change only the border.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
