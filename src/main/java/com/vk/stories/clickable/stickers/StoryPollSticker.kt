/*
 * Draws a poll card on the story. The card is always 280 dp wide, and its height grows by one row
 * for the question and one more row per answer. The drawing runs in layers: a white rounded card,
 * then the poll's photo background stretched over the whole card if its bitmap is loaded, then the
 * question and a tinted rounded bar with its text for each answer. setParams swaps the poll in
 * place, and since the size is worked out on every read, the sticker's measured height follows the
 * new answers count.
 */
package com.vk.stories.clickable.stickers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.core.util.Screen
import com.vk.dto.polls.PhotoPoll
import com.vk.stories.clickable.models.StoryPollInfo

/** A poll on a story: a card of stickerWidth with the question over the poll's photo (if loaded) and a row per answer. */
class StoryPollSticker(private var params: StoryPollInfo) : CanvasSticker() {
    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * About 16% black, so the answer bars show as a light shade over the card or the photo.
     */
    private val answerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(40, 0, 0, 0) }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = Screen.dp(16).toFloat() }
    private val padding = Screen.dp(12).toFloat()
    private val rowHeight = Screen.dp(40).toFloat()

    override val originalWidth: Float
        get() = getStickerWidth()

    /**
     * Example: three answers give 12·2 + 40·(1+3) = 184 dp; a null poll or null answers list
     * counts as zero answers, leaving room for the question row alone.
     */
    override val originalHeight: Float
        get() = padding * 2 + rowHeight * (1 + (params.poll?.answers?.size ?: 0))

    fun setParams(params: StoryPollInfo) {
        this.params = params
    }

    override fun drawContent(canvas: Canvas) {
        val card = RectF(0f, 0f, originalWidth, originalHeight)
        cardPaint.alpha = stickerAlpha
        // Only the card paint takes the sticker's alpha; the photo and the texts are drawn at full
        // opacity.
        canvas.drawRoundRect(card, padding, padding, cardPaint)
        (params.poll?.getBackground() as? PhotoPoll)?.getScaledBitmap()?.let { canvas.drawBitmap(it, null, card, null) }
        var top = padding
        // Adding a third of the text size below the row's middle puts the baseline so that the
        // text sits about halfway down the 40 dp row.
        canvas.drawText(params.poll?.question.orEmpty(), padding, top + rowHeight / 2 + textPaint.textSize / 3, textPaint)
        for (answer in params.poll?.answers.orEmpty()) {
            top += rowHeight
            // Each bar is inset 4 px from the top and bottom of its row, which leaves a gap
            // between neighbouring answers.
            canvas.drawRoundRect(RectF(padding, top + 4, originalWidth - padding, top + rowHeight - 4), padding, padding, answerPaint)
            canvas.drawText(answer.text.orEmpty(), padding * 2, top + rowHeight / 2 + textPaint.textSize / 3, textPaint)
        }
    }

    override fun copy(sticker: ISticker?): ISticker = super.copy(sticker ?: StoryPollSticker(params))

    companion object {
        // Kept in the companion so other code can know the width without building a sticker.
        fun getStickerWidth() = Screen.dp(280).toFloat()
    }
}
