/*
 * Draws a poll photo as a rounded, center-cropped bitmap under a translucent black filter, with a
 * vertical gradient that fades into gradientColor toward the bottom. The companion picks the image
 * size whose aspect ratio is closest to the target among sizes at least as large, builds the
 * gradient shader, and supplies a Fresco DrawableFactory that wraps decoded bitmaps in this
 * drawable. All geometry is computed in updateLayout, which setBounds calls, so draw depends on
 * bounds being set first; until then the rects are empty and shader is null.
 */
package com.vk.polls.ui.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.vk.dto.common.ImageSize
import com.vk.dto.polls.PhotoPoll
import kotlin.math.abs
import kotlin.math.min

class PhotoPollDrawable(
    private val bitmap: Bitmap,
    @ColorInt private val gradientColor: Int,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val cornerRadius: Int
) : Drawable() {

    companion object {

        /**
         * Only sizes at least as wide and as tall as the target are candidates, and the one with
         * the closest width/height ratio wins, e.g. for a 400x300 target (1.333), 800x600
         * (distance 0) beats 1000x600 (1.667, distance 0.333).
         */
        fun findBestImageSize(photoPoll: PhotoPoll, targetWidth: Int, targetHeight: Int): ImageSize {
            val ratio = targetWidth.toFloat() / targetHeight

            val acceptableSize = photoPoll.images.asSequence().filter {
                it.width >= targetWidth && it.height >= targetHeight
            }.iterator()

            var res = if (acceptableSize.hasNext()) acceptableSize.next() else null
            if (res != null && acceptableSize.hasNext()) {
                var distance = abs(res.width.toFloat() / res.height - ratio)
                while (acceptableSize.hasNext()) {
                    val newSize = acceptableSize.next()
                    val newDistance = abs(newSize.width.toFloat() / newSize.height - ratio)
                    // The strict comparison keeps the earlier size on ties.
                    if (distance.compareTo(newDistance) > 0) {
                        distance = newDistance
                        res = newSize
                    }
                }
            }
            // If no size is large enough, the first image is used, and an empty images list
            // throws.
            return res ?: photoPoll.images[0]
        }

        fun createGradientShader(
            @ColorInt gradientColor: Int, width: Float, height: Float, targetHeight: Int,
            gradientPosition: Float = 0.66f
        ): Shader {
            // The gradient runs along the vertical center line, transparent down to
            // gradientPosition*targetHeight and reaching full gradientColor at targetHeight; with
            // height 300 and targetHeight 300 the fade covers pixels 198 to 300, and any height
            // beyond targetHeight is solid colour.
            return LinearGradient(width / 2f, 0f, width / 2f, height, intArrayOf(
                Color.TRANSPARENT, gradientColor, gradientColor
            ), floatArrayOf(gradientPosition * targetHeight / height,
                targetHeight.toFloat() / height, 1f), Shader.TileMode.CLAMP)
        }

        fun createDrawableFactory(
            @ColorInt gradientColor: Int,
            targetWidth: Int,
            targetHeight: Int,
            cornerRadius: Int
        ): DrawableFactory {
            return BitmapDrawableFactory(gradientColor, targetWidth, targetHeight, cornerRadius)
        }

        private class BitmapDrawableFactory(
            @ColorInt private val gradientColor: Int,
            private val targetWidth: Int,
            private val targetHeight: Int,
            private val cornerRadius: Int
        ) : DrawableFactory {
            override fun supportsImageType(image: CloseableImage): Boolean {
                return image is CloseableBitmap
            }

            /**
             * Returns null for anything that is not a CloseableBitmap, matching supportsImageType.
             */
            override fun createDrawable(image: CloseableImage): Drawable? {
                return if (image is CloseableBitmap) {
                    val bitmap = image.underlyingBitmap
                    PhotoPollDrawable(bitmap, gradientColor, targetWidth, targetHeight, cornerRadius)
                } else null
            }
        }

    }

    /**
     * Translucent black applied SRC_ATOP darkens the drawn pixels; setColorFilter falls back to
     * this filter when given null.
     */
    private val colorFilter = PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP)
    private val paint = Paint().apply {
        isAntiAlias = true
        color = 0x00000000
        colorFilter = this@PhotoPollDrawable.colorFilter
    }
    private val srcRect = Rect()
    private val dstRect = Rect()
    private val roundRect = RectF()
    private val clipPath = Path()

    private var offsetX = -1f
    private var offsetY = -1f
    private var scale = -1f

    private var shader: Shader? = null

    private fun updateLayout() {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        // A targetWidth of zero or less means the crop width follows the current bounds width.
        val realWidth = if (targetWidth <= 0) width else targetWidth.toFloat()
        // The smaller ratio keeps the crop inside the bitmap, and the offsets center it, e.g. a
        // 1000x500 bitmap into 400x300 gives scale 1.667, a 666x500 crop and offsetX 166.
        scale = min(bitmap.width / realWidth, bitmap.height.toFloat() / targetHeight)
        offsetX = (bitmap.width - realWidth * scale) / 2f
        offsetY = (bitmap.height - targetHeight * scale) / 2f
        srcRect.set(offsetX.toInt(), offsetY.toInt(), (offsetX + realWidth * scale).toInt(),
                (offsetY + targetHeight * scale).toInt())
        dstRect.set(0, 0, realWidth.toInt(), targetHeight)
        clipPath.reset()
        roundRect.set(0f, 0f, width, height)
        clipPath.addRoundRect(roundRect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        shader = createGradientShader(gradientColor, width, height, targetHeight)
    }

    override fun draw(canvas: Canvas) {
        // The clip gives both the bitmap and the gradient the rounded corners.
        canvas.clipPath(clipPath)
        canvas.drawRect(srcRect, paint)
        // The shader is cleared so the gradient from the previous draw is not applied to the
        // bitmap itself.
        paint.shader = null
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        shader?.let {
            paint.shader = it
            // The gradient is drawn over the full bounds, not just dstRect.
            canvas.drawRoundRect(roundRect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        updateLayout()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter ?: this.colorFilter
    }

    override fun getOpacity(): Int = 0
}
