/*
 * Draws a poll answer's result bar as a translucent rounded rectangle whose width follows the
 * drawable's level. updateLevel sets the level and then either jumps the drawn value there or
 * animates it from where it is now. draw reads only that drawn value, shown, so during an
 * animation the bar trails the level.
 */
package com.vk.poll.views

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** The rate bar of a poll answer: a rounded bar filled to level / 10000 of its width. */
class PollResultRateDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x265181b8 }
    private val rect = RectF()
    private var animator: ValueAnimator? = null
    private var shown = 0

    /** Moves the bar to level (0..10000), animated or at once. */
    fun updateLevel(level: Int, animate: Boolean) {
        // Cancelling first keeps an older animation from overwriting shown; the new one starts
        // from wherever the old one stopped.
        animator?.cancel()
        setLevel(level)
        if (!animate) {
            shown = level
            invalidateSelf()
            return
        }
        animator = ValueAnimator.ofInt(shown, level).apply {
            addUpdateListener {
                shown = it.animatedValue as Int
                invalidateSelf()
            }
            start()
        }
    }

    /**
     * setLevel returns this result; the drawn width comes from shown, not from the level itself.
     */
    override fun onLevelChange(level: Int): Boolean = true

    override fun draw(canvas: Canvas) {
        val b = bounds
        // e.g. bounds 200 px wide with shown 2500 fill 200 * 2500 / 10000 = 50 px; dividing by a
        // float keeps the fraction.
        rect.set(b.left.toFloat(), b.top.toFloat(), b.left + b.width() * shown / 10000f, b.bottom.toFloat())
        // Corner radius is one eighth of the height, e.g. 4 px for a 32 px bar.
        canvas.drawRoundRect(rect, b.height() / 8f, b.height() / 8f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
