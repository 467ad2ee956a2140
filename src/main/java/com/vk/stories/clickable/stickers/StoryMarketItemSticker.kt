/*
 * Draws a market item sticker as a rounded background, a stretched icon and one line of gradient
 * text, and reports it as a clickable market item. prepareContent measures the title and then
 * builds the paints, the single-line layout, the icon bounds and the shader. The size getters
 * derive the sticker box from the measured text width plus fixed paddings. The constructor and
 * setInfo both run prepareContent and then scale the sticker to fit the screen width, with
 * fitScale holding the fit factor so a later setInfo can undo it. drawContent paints nothing until
 * both the layout and the icon exist.
 */
package com.vk.stories.clickable.stickers

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.attachpicker.stickers.text.MakerOfClickableStickers
import com.vk.core.util.OsUtil
import com.vk.core.util.RtlHelper
import com.vk.core.util.Screen
import com.vk.dto.stories.model.clickable.ClickableMarketItem
import com.vk.dto.stories.model.clickable.ClickablePoint
import com.vk.dto.stories.model.clickable.ClickableSticker
import com.vk.stories.clickable.models.good.StoryMarketItemInfo

/**
 * Рисует скейлабл стикер с товаром.
 */
class StoryMarketItemSticker(
    private var info: StoryMarketItemInfo
) : CanvasSticker(), MakerOfClickableStickers {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textLayout: StaticLayout? = null
    private var iconDrawable: Drawable? = null
    /**
     * One density-scaled pixel that pushes the text down below the top spacing in drawContent.
     */
    private val borderWidth = Screen.dp(1).toFloat()
    /**
     * Scale factor used to fit the screen width; rescaleAround divides by it to undo the previous
     * fit before it applies a new one.
     */
    private var fitScale = 1f
    private var textWidth = 0f
    private var isRtl = false

    /**
     * Text width plus the same horizontal paddings that getAvailableWidth subtracts from the
     * screen width, so text no wider than that limit gives a sticker no wider than the screen.
     */
    override val originalWidth: Float
        get() = textWidth + info.cornerRadius + info.paddingTiny + info.paddingLarge + info.margin

    /**
     * Single-line layout height plus spacing above and below; the text height counts as 0 while no
     * layout exists.
     */
    override val originalHeight: Float
        get() = (textLayout?.height?.toFloat() ?: 0f) + info.spacing.times(2)

    init {
        prepareContent(info)
        val maxWidth = getAvailableWidth(info)

        // Shrink the sticker so that it fits the screen width
        if (textWidth > maxWidth) {
            // Example: with 1000 px available and 1250 px of text, the sticker is scaled by 0.8
            // about its own centre.
            val newScale = maxWidth / textWidth
            scaleBy(newScale, originalWidth / 2, originalHeight / 2)
            fitScale = currentScale()
        }
    }

    constructor(src: StoryMarketItemSticker) : this(src.info)

    override fun copy(sticker: ISticker?): ISticker {
        // A passed sticker must be a StoryMarketItemSticker or the cast throws; without one, a
        // fresh sticker is built from the same info before the base state is copied into it.
        return ((sticker ?: StoryMarketItemSticker(this)) as StoryMarketItemSticker).also {
            super.copy(it)
        }
    }

    /**
     * w and h only act as a guard: both are 0 when there was no earlier layout, and then nothing
     * is rescaled.
     */
    private fun rescaleAround(w: Float, h: Float, px: Float, py: Float) {
        if (w == 0f || h == 0f) return
        val newMaxWidth = getAvailableWidth(info)
        // Scaling by new fit over old fitScale replaces the old factor, e.g. going from 0.8 to 0.5
        // scales by 0.625; when the text now fits, scaling by 1/fitScale undoes the fit entirely.
        fitScale = if (textWidth > newMaxWidth) {
            scaleBy(newMaxWidth / textWidth / fitScale, px, py)
            newMaxWidth / textWidth
        } else {
            scaleBy(1f / fitScale, px, py)
            1f
        }
        // Moves the centre back to the point captured before the content changed.
        val dx = px - centerX
        val dy = py - centerY
        translateBy(dx, dy)
    }

    override fun drawContent(canvas: Canvas) {
        val layout = textLayout ?: return
        val icon = iconDrawable ?: return
        val alpha = stickerAlpha
        backgroundPaint.alpha = alpha
        icon.alpha = alpha
        layout.paint.alpha = alpha

        // Background inset by paddingSmall on every side, with paddingMedium as the corner radius.
        canvas.drawRoundRect(
            info.paddingSmall.toFloat(),
            info.paddingSmall.toFloat(),
            originalWidth - info.paddingSmall,
            originalHeight - info.paddingSmall,
            info.paddingMedium.toFloat(),
            info.paddingMedium.toFloat(),
            backgroundPaint
        )

        canvas.save()
        // Stretches the icon to cornerRadius by outlineRadius, anchored at its top and at its
        // outer edge: left for LTR, right for RTL.
        val scaleX = info.cornerRadius.toFloat() / icon.intrinsicWidth
        val scaleY = info.outlineRadius.toFloat() / icon.intrinsicHeight
        val pivotX = if (!isRtl) icon.bounds.left else icon.bounds.right
        canvas.scale(scaleX, scaleY, pivotX.toFloat(), icon.bounds.top.toFloat())
        icon.draw(canvas)
        canvas.restore()

        canvas.save()
        // LTR text starts after the icon column; RTL text starts at margin, which leaves the icon
        // column on the right.
        if (!isRtl) {
            canvas.translate(
                (info.paddingLarge + info.cornerRadius + info.paddingTiny).toFloat(),
                info.spacing + borderWidth
            )
        } else {
            canvas.translate(info.margin.toFloat(), info.spacing + borderWidth)
        }
        layout.draw(canvas)
        canvas.restore()
    }

    private fun prepareContent(info: StoryMarketItemInfo) {
        textPaint.apply {
            typeface = info.typeface
            color = info.style.endTextColor
            textSize = info.iconSize
        }

        backgroundPaint.apply {
            color = info.style.backgroundColor
        }

        val title = info.displayTitle
        isRtl = RtlHelper.isRtl(title)
        textWidth = textPaint.measureText(title)

        // The layout width equals the measured text width, so the title stays on one line.
        textLayout = if (OsUtil.isAtLeastM()) {
            StaticLayout.Builder.obtain(title, 0, title.length, textPaint, textWidth.toInt())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(1)
                .build()
        } else {
            StaticLayout(title, 0, title.length, textPaint, textWidth.toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        }
        iconDrawable = info.background
        val correctDelta = Screen.dpRounded(0.5f)
        // Order matters here: originalWidth and originalHeight read textWidth and textLayout, so
        // the bounds can only be computed after both are set.
        iconDrawable?.let {
            val left =
                if (!isRtl) info.paddingLarge else (originalWidth - info.paddingLarge - info.background.intrinsicWidth).toInt()
            val top = (originalHeight / 2 - info.outlineRadius.div(2f)).toInt()
            val right =
                if (!isRtl) (info.paddingLarge + info.background.intrinsicWidth) else (originalWidth - info.paddingLarge).toInt()
            val bottom = ((originalHeight / 2) + info.background.intrinsicHeight).toInt()
            // Top lies half of outlineRadius above the vertical centre, and both top and bottom
            // are raised by half a dp rounded to pixels.
            it.setBounds(left, top - correctDelta, right, bottom - correctDelta)
        }
        // Set after the layout is built; the layout draws with this same paint, so the text shows
        // a gradient from startTextColor to endTextColor that is clamped past its endpoints.
        textPaint.shader = LinearGradient(
            originalWidth,
            0f,
            originalHeight,
            0f,
            info.style.startTextColor,
            info.style.endTextColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * The old width, height and centre are captured before prepareContent changes them;
     * rescaleAround then refits the scale and restores the centre.
     */
    fun setInfo(newInfo: StoryMarketItemInfo) {
        info = newInfo
        var prevTextWidth = 0f
        var prevH = 0f
        var prevX = 0f
        var prevY = 0f
        // Without an earlier layout, the zeros make rescaleAround return without any change.
        if (textLayout != null) {
            prevTextWidth = textWidth
            prevH = originalHeight
            prevX = centerX
            prevY = centerY
        }
        prepareContent(info)
        rescaleAround(prevTextWidth, prevH, prevX, prevY)
    }

    /**
     * Reports one market item whose points are the sticker's fill points rounded to whole pixels.
     */
    override fun getClickableStickers(): List<ClickableSticker> {
            return listOf(
                ClickableMarketItem(
                    info.productId,
                    info.ownerId,
                    info.link,
                    points = fillPoints.map { ClickablePoint(Math.round(it.x), Math.round(it.y)) }
                )
            )
        }

    /**
     * Screen width minus the horizontal chrome around the text, i.e. the widest text that still
     * fits on screen.
     */
    private fun getAvailableWidth(info: StoryMarketItemInfo): Float {
        return (Screen.width() - info.cornerRadius - info.paddingTiny - info.paddingLarge - info.margin).toFloat()
    }
}
