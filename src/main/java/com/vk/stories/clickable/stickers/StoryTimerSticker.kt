/*
 * Draws the time sticker's text in a single line on a white rounded plate. The plate is sized from
 * the measured text plus 24 px of padding on every side. Text and plate share one paint, whose
 * colour and alpha are set again before each of the two draws.
 */
package com.vk.stories.clickable.stickers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.stories.clickable.models.time.TimeStickerInfo

/** The time sticker: its text in one line on a rounded plate. */
class StoryTimerSticker(val info: TimeStickerInfo) : CanvasSticker() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = TEXT_SIZE }

    /**
     * Worked out from the current display text on every read, so a custom text or a new time
     * changes the width; "12:30" measures its four digits and colon at 64 px, then adds 48.
     */
    override val originalWidth: Float
        get() = paint.measureText(info.getDisplayText()) + 2 * PADDING

    /**
     * Always 64 + 48 = 112 px, whatever the text.
     */
    override val originalHeight: Float
        get() = TEXT_SIZE + 2 * PADDING

    override fun drawContent(canvas: Canvas) {
        paint.color = Color.WHITE
        // Alpha is set after the colour because setColor also replaces the paint's alpha with that
        // of the colour.
        paint.alpha = stickerAlpha
        canvas.drawRoundRect(0f, 0f, originalWidth, originalHeight, PADDING, PADDING, paint)
        paint.color = Color.BLACK
        paint.alpha = stickerAlpha
        // The baseline sits the descent above the inner bottom edge (24 + 64), so descenders end
        // at the padding.
        canvas.drawText(info.getDisplayText(), PADDING, PADDING + TEXT_SIZE - paint.descent(), paint)
    }

    override fun copy(sticker: ISticker?): ISticker = super.copy(sticker ?: StoryTimerSticker(info))

    private companion object {
        const val TEXT_SIZE = 64f
        const val PADDING = 24f
    }
}
