/*
 * Declares the calls that feed a reply sticker's loading state and avatar, and holds Author, the
 * overlay drawn over the picture. Author sizes everything from the width: a round avatar at the
 * top left, the name beside it, and, while loading, a half-transparent black cover with a white
 * arc whose sweep shows the progress. copyTo passes on avatar, loading and progress, but not name.
 */
package com.vk.attachpicker.stickers.reply

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.vk.attachpicker.stickers.ISticker

/** The story answered, put on the reply: its picture with its author's avatar and name; loading until ready. */
interface ReplySticker : ISticker {
    fun setLoadingVisible(visible: Boolean)

    fun setAvatarBitmap(bitmap: Bitmap)

    /** What every reply sticker draws over its picture. */
    class Author(val name: String?) {
        var avatar: Bitmap? = null
        var loading = false
        /** Download progress 0..100, or -1 while unknown. */
        var progress = -1
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        fun copyTo(other: Author) {
            other.avatar = avatar
            other.loading = loading
            other.progress = progress
        }

        fun draw(canvas: Canvas, width: Float, height: Float) {
            // Example: a width of 240 gives r = 20, an avatar circle of radius 20 centred at (30,
            // 30), and the name at text size 20 starting at x = 60 on baseline y = 36.
            val r = width / 12f
            val avatar = avatar
            if (avatar != null) {
                val shader = BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                shader.setLocalMatrix(Matrix().apply {
                    setScale(2 * r / avatar.width, 2 * r / avatar.height)
                    postTranslate(r / 2, r / 2)
                })
                paint.shader = shader
                canvas.drawCircle(r * 1.5f, r * 1.5f, r, paint)
                paint.shader = null
            }
            if (name != null) {
                paint.color = Color.WHITE
                paint.textSize = r
                canvas.drawText(name, r * 3f, r * 1.8f, paint)
            }
            if (loading) {
                paint.color = 0x80000000.toInt()
                canvas.drawRect(0f, 0f, width, height, paint)
                paint.color = Color.WHITE
                // A progress of -1 draws a full ring; 50 gives a 180-degree arc that starts at the
                // top, since the start angle is -90.
                val sweep = if (progress < 0) 360f else progress * 3.6f
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = r / 4
                canvas.drawArc(width / 2 - r, height / 2 - r, width / 2 + r, height / 2 + r, -90f, sweep, false, paint)
                paint.style = Paint.Style.FILL
            }
        }
    }
}
