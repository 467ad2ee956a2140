/*
 * Shows the answered story's picture at the ImageSize dimensions, or a dark grey box until
 * setImageBitmap supplies the picture, and draws the Author overlay on top. Here the overlay
 * starts in its loading state, and setLoadingVisible and setAvatarBitmap feed it. copy carries the
 * picture and the overlay state, and then CanvasSticker copies the matrix and alpha.
 */
package com.vk.attachpicker.stickers.reply

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.dto.common.ImageSize

/** The answered photo story, at the size of its picture; loading until the picture is set. */
class ReplyImageViewSticker(private val context: Context, private val size: ImageSize, name: String?,
                            private val showOnlyFirstFrame: Boolean = true) : CanvasSticker(), ReplySticker {
    private val author = ReplySticker.Author(name).apply { loading = true }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var image: Bitmap? = null

    override val originalWidth: Float
        get() = size.width.toFloat()

    override val originalHeight: Float
        get() = size.height.toFloat()

    fun setImageBitmap(bitmap: Bitmap) {
        image = bitmap
    }

    override fun setLoadingVisible(visible: Boolean) {
        author.loading = visible
    }

    override fun setAvatarBitmap(bitmap: Bitmap) {
        author.avatar = bitmap
    }

    override fun drawContent(canvas: Canvas) {
        paint.alpha = stickerAlpha
        val image = image
        if (image != null) {
            canvas.drawBitmap(image, null, RectF(0f, 0f, originalWidth, originalHeight), paint)
        } else {
            // setColor also replaces the alpha with the colour's own, so stickerAlpha has to be
            // set again after it.
            paint.color = Color.DKGRAY
            paint.alpha = stickerAlpha
            canvas.drawRect(0f, 0f, originalWidth, originalHeight, paint)
        }
        author.draw(canvas, originalWidth, originalHeight)
    }

    override fun copy(sticker: ISticker?): ISticker {
        // A null target gets a new sticker with the same size, name and showOnlyFirstFrame; a
        // non-null target must be a ReplyImageViewSticker or the cast throws.
        val target = (sticker ?: ReplyImageViewSticker(context, size, author.name, showOnlyFirstFrame)) as ReplyImageViewSticker
        target.image = image
        author.copyTo(target.author)
        return super.copy(target)
    }
}
