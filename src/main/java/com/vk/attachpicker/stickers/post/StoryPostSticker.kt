/*
 * Lays out a card Screen.dp(280) wide: an optional header band, then the author line in bold, then
 * the post text. The text is wrapped once, at construction, to the card width minus both paddings.
 * originalHeight is recomputed from headerHeight on each access, which lets a subclass reserve
 * space at the top by overriding headerHeight.
 */
package com.vk.attachpicker.stickers.post

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.core.util.Screen
import com.vk.stories.clickable.models.post.StoryPostStickerInfo

/** A wall post on a story: a white card with the author's name and the post text. */
open class StoryPostSticker(protected val context: Context, protected val info: StoryPostStickerInfo) : CanvasSticker() {
    protected val padding = Screen.dp(12).toFloat()
    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val authorPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = info.textSize; typeface = Typeface.DEFAULT_BOLD }
    private val textLayout = StaticLayout(info.text, TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = info.textSize },
            (Screen.dp(280) - 2 * padding).toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

    /** Room above the author line (the photo post puts its photo there). */
    protected open val headerHeight = 0f

    override val originalWidth: Float
        get() = Screen.dp(280).toFloat()

    /**
     * The height is top padding, an author line of textSize, padding, the text, and bottom
     * padding. For example, with header 0, padding 12, textSize 14 and text 40 high, the height is
     * 36 + 14 + 40 = 90.
     */
    override val originalHeight: Float
        get() = headerHeight + padding * 3 + info.textSize + textLayout.height

    override fun drawContent(canvas: Canvas) {
        cardPaint.alpha = stickerAlpha
        canvas.drawRoundRect(RectF(0f, 0f, originalWidth, originalHeight), padding, padding, cardPaint)
        canvas.drawText(info.authorName, padding, headerHeight + padding + info.textSize, authorPaint)
        canvas.save()
        // The translate moves the layout's origin to the text's top-left corner, since
        // StaticLayout draws from (0,0); save and restore undo it.
        canvas.translate(padding, headerHeight + padding * 2 + info.textSize)
        textLayout.draw(canvas)
        canvas.restore()
    }

    override fun copy(sticker: ISticker?): ISticker = super.copy(sticker ?: StoryPostSticker(context, info))
}
