/*
 * Draws the bitmap as a rounded rectangle with a border taken from the frame style, optionally
 * with a shadow. The centered flag is kept for callers and is not used in drawing.
 */
package com.vk.attachpicker.stickers

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import com.vk.stories.clickable.models.photo.PhotoStickerStyle

/** A photo on a story, framed by its style; a centered one is put in the middle of the story. */
class StoryPhotoSticker(bitmap: Bitmap, val frame: PhotoStickerStyle, withShadow: Boolean) : BitmapSticker(bitmap, 0, null, "photo") {
    /**
     * The shader paints the bitmap at its own pixel positions. These match drawRect as long as
     * drawRect keeps the bitmap bounds it starts with, and CLAMP repeats the edge pixels beyond
     * them.
     */
    private val photoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        strokeWidth = frame.borderWidth
        color = frame.borderColor
        // The shadow blur equals the border width, with no offset, in black at alpha 80 of 255.
        if (withShadow) setShadowLayer(frame.borderWidth, 0f, 0f, Color.argb(80, 0, 0, 0))
    }
    private var centered = false

    fun isCentered() = centered

    fun setCentered(centered: Boolean) {
        this.centered = centered
    }

    override fun drawContent(canvas: Canvas) {
        photoPaint.alpha = stickerAlpha
        canvas.drawRoundRect(getDrawRect(), frame.cornerRadius, frame.cornerRadius, photoPaint)
        canvas.drawRoundRect(getDrawRect(), frame.cornerRadius, frame.cornerRadius, borderPaint)
    }
}
