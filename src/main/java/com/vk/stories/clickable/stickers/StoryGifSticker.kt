/*
 * Draws an animated image result as a still sticker. The preview bitmap is taken from the result
 * once, when the sticker is built. It is drawn stretched to the animated image's own width and
 * height, faded by the sticker's alpha. The result and its source string stay readable so other
 * code can get back to the animation behind the sticker.
 */
package com.vk.stories.clickable.stickers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker

/** An animated (GIF) sticker from [source]; the editor shows its first frame. */
open class StoryGifSticker(private val result: AnimatedImageResult, private val source: String) : CanvasSticker() {
    /**
     * FILTER_BITMAP_FLAG smooths the frame when it is scaled into the sticker's rect.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Read once at construction, so a preview that shows up in the result later is never picked
     * up; null makes drawContent draw nothing.
     */
    private val frame: Bitmap? = result.previewBitmap?.get()

    override val originalWidth: Float
        get() = result.image.width.toFloat()

    override val originalHeight: Float
        get() = result.image.height.toFloat()

    fun getImageResult() = result

    fun getSource() = source

    override fun drawContent(canvas: Canvas) {
        // With no preview frame the sticker stays blank.
        frame ?: return
        paint.alpha = stickerAlpha
        canvas.drawBitmap(frame, null, android.graphics.RectF(0f, 0f, originalWidth, originalHeight), paint)
    }

    /**
     * With no target given, a new sticker over the same result and source is handed to the base
     * copy.
     */
    override fun copy(sticker: ISticker?): ISticker = super.copy(sticker ?: StoryGifSticker(result, source))
}
