/*
 * Draws a bitmap scaled into drawRect, which starts at the bitmap's own bounds and sets the
 * sticker's size, since originalWidth and originalHeight read it on every access. A non-zero color
 * tints the bitmap with SRC_IN, which keeps the bitmap's shape but fills it with the colour; 0
 * turns the tint off. copy carries the rect and the colour over before CanvasSticker copies the
 * matrix and alpha.
 */
package com.vk.attachpicker.stickers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF

/** A picture sticker: the bitmap drawn into its draw rect, tinted when a colour is set (0 = none). */
open class BitmapSticker(private val bitmap: Bitmap, private var color: Int, val source: String?, val name: String) : CanvasSticker() {
    private val drawRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override val originalWidth: Float
        get() = drawRect.width()

    override val originalHeight: Float
        get() = drawRect.height()

    /**
     * Returns the live rect rather than a copy, so changing it resizes the sticker.
     */
    fun getDrawRect(): RectF = drawRect

    fun getBitmap(): Bitmap = bitmap

    open fun applyColor(color: Int) {
        this.color = color
    }

    override fun drawContent(canvas: Canvas) {
        paint.alpha = stickerAlpha
        paint.colorFilter = if (color != 0) PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) else null
        canvas.drawBitmap(bitmap, null, drawRect, paint)
    }

    override fun copy(sticker: ISticker?): ISticker {
        val target = (sticker ?: BitmapSticker(bitmap, color, source, name)) as BitmapSticker
        target.drawRect.set(drawRect)
        target.color = color
        return super.copy(target)
    }
}
