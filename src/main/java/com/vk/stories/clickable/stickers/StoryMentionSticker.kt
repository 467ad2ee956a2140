/*
 * Draws an uppercased mention label over a background drawable, optionally with a horizontal
 * gradient, and reports it as a clickable mention. applyInfo rebuilds the paint, layout,
 * background bounds and gradient from params. When params give both a width and a height, those
 * are used as given; otherwise the font is fitted to one line and the text is measured with
 * padding. updateParams records the previous size, reapplies params and then shifts the sticker so
 * it stays aligned inside the old box. drawContent uses the state that applyInfo leaves and draws
 * nothing until a layout and a drawable exist.
 */
package com.vk.stories.clickable.stickers

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat

import com.dalsaza.lite.R
import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.attachpicker.stickers.text.MakerOfClickableStickers
import com.vk.core.util.AppContextHolder
import com.vk.core.util.ResUtils
import com.vk.core.util.Screen
import com.vk.dto.stories.model.clickable.ClickableMention
import com.vk.dto.stories.model.clickable.ClickablePoint
import com.vk.dto.stories.model.clickable.ClickableSticker
import com.vk.stories.clickable.SingleLineTextMeasureHelper
import com.vk.stories.clickable.StoryClickableController
import com.vk.stories.clickable.models.StoryGradientColor
import com.vk.stories.clickable.models.StoryHashtagTypeParams
import com.vk.stories.clickable.models.StoryGradientTextParams

import java.util.Locale

import kotlin.math.roundToInt

class StoryMentionSticker(params: StoryHashtagTypeParams) : CanvasSticker(), MakerOfClickableStickers {
    /**
     * An explicit width or height from the text params takes precedence over the measured value.
     */
    override val originalWidth: Float
        get() = (params.textParams.width ?: textWidth).toFloat()
    override val originalHeight: Float
        get() = (params.textParams.height ?: textHeight).toFloat()
    /**
     * Assigned in init; updateParams replaces it.
     */
    var params: StoryHashtagTypeParams
        private set
    private var textWidth = 0
    private var textHeight = 0
    private var textPaint: TextPaint? = null
    private var gradient: LinearGradient? = null
    private var textLayout: StaticLayout? = null
    private var backgroundDrawable: Drawable? = null
    /**
     * Background rectangle in layout coordinates, centred on the text layout; applyInfo fills it
     * in.
     */
    private var bounds = Rect()

    /**
     * A copy constructor.
     */
    constructor(sticker: StoryMentionSticker) : this(sticker.params)

    /**
     * Layout height plus vertical padding above and below.
     */
    private fun measureHeight(layout: Layout): Int {
        return layout.height + ResUtils.dimenPx(R.dimen.story_mention_padding_vertical) * 2
    }

    /**
     * Needs textPaint, so it may only run after applyInfo has created the paint; the text is
     * uppercased in the default locale before layout.
     */
    @SuppressLint("DefaultLocale")
    private fun createLayout(params: StoryGradientTextParams, width: Int): StaticLayout {
        val text = params.text.uppercase(Locale.getDefault())
        return StaticLayout(
                text, textPaint!!, width, params.alignment, params.lineSpacingMultiplier, params.lineSpacingExtra, false
        )
    }

    override fun copy(sticker: ISticker?): ISticker {
        // A passed sticker must be a StoryMentionSticker or the cast throws; otherwise a new one
        // is built from the same params.
        val clone = (sticker ?: StoryMentionSticker(this)) as StoryMentionSticker
        super.copy(clone)
        return clone
    }

    /**
     * Horizontal extent from the start of the first character to the end of the text, plus
     * horizontal padding on both sides, rounded to whole pixels.
     */
    private fun measureWidth(layout: Layout): Int {
        return (layout.getSecondaryHorizontal(layout.text.length)
                - layout.getPrimaryHorizontal(0)
                + ResUtils.dimenPx(R.dimen.story_mention_padding_horizontal) * 2).roundToInt()
    }

    /**
     * Keeps the resized sticker in the old w by h box: always centred vertically, and horizontally
     * centred, right-aligned or left as given by the alignment. Example: an old width of 300 and a
     * new width of 200 with ALIGN_CENTER give dx 50. Both sizes are 0 on the first layout, so then
     * nothing moves.
     */
    private fun alignToBox(w: Float, h: Float, params: StoryGradientTextParams) {
        if (w == 0f || h == 0f) return
        val dy = (h - originalHeight) / 2f
        var dx = 0f
        if (params.alignment == Layout.Alignment.ALIGN_CENTER) {
            dx = (w - originalWidth) / 2f
        } else if (params.alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            dx = w - originalWidth
        }
        // The shift is applied between a rotation by the current angle and its inverse, both about
        // the sticker centre.
        val angle = currentRotation()
        rotateBy(angle, originalWidth / 2, originalHeight / 2)
        translateBy(dx, dy)
        rotateBy(-angle, originalWidth / 2, originalHeight / 2)
    }

    private fun applyInfo(params: StoryHashtagTypeParams) {
        val textParams = params.textParams
        val typeParams = params.type
        val infoGradient: StoryGradientColor? = typeParams.textGradient
        val color = typeParams.textColor
        gradient = null
        // A fresh paint on every call, so settings from earlier params do not carry over.
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint?.typeface = typeParams.typeface
        textPaint?.color = color
        textPaint?.textSize = textParams.fontSize
        val maxFontSize = textParams.fontSize.toInt()
        // The given sizes are used directly only when both are present; if either one is missing,
        // the text is measured instead.
        if (textParams.width != null && textParams.height != null) {
            textWidth = textParams.width!!
            textHeight = textParams.height!!
        } else {
            // Pick the largest font size at which the text still fits in one line
            val maxWidth = StoryClickableController.Companion.maxTextWidth()
            val newFontSize = SingleLineTextMeasureHelper(textPaint!!).fitFontSize(
                    0,
                    maxFontSize,
                    { textParams.text },
                    maxWidth
            )

            textPaint!!.textSize = newFontSize.toFloat()
            // Laid out at screen width, so the text is not wrapped before its width is read.
            val layout: StaticLayout = createLayout(textParams, Screen.width())
            textWidth = measureWidth(layout)
            textHeight = measureHeight(layout)
        }
        // The final layout is as wide as the sticker.
        textLayout = createLayout(textParams, originalWidth.toInt())
        textLayout?.let { layout -> layout.getLineMax(0) }
        val drawableRes = typeParams.backgroundId
        backgroundDrawable = ContextCompat.getDrawable(AppContextHolder.context, drawableRes)
        val width2 = textParams.width ?: originalWidth.toInt()
        val height2 = textParams.height ?: originalHeight.toInt()
        val textLayout = textLayout!!
        val textW = textLayout.width
        val textH = textLayout.height
        // Centres the background on the text layout. Example: a text height of 40 and a box height
        // of 60 give top -10 and bottom 50, so the background reaches 10 px above and below the
        // text.
        bounds.left = (textW - width2) / 2
        bounds.right = bounds.left + width2
        bounds.top = (textH - height2) / 2
        bounds.bottom = bounds.top + height2
        // The gradient runs horizontally across the background from bounds.left to bounds.right;
        // with no gradient in the params it stays null.
        gradient = infoGradient?.let { gradient ->
            val x = bounds.left.toFloat()
            val y = bounds.right.toFloat()
            LinearGradient(
                    x, 0f, y, 0f, gradient.startColor, gradient.endColor, Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * The old size is recorded only once a layout exists, so the first call does not move the
     * sticker.
     */
    fun updateParams(params: StoryHashtagTypeParams) {
        this.params = params
        val textParams = params.textParams
        var oldWidth = 0f
        var oldHeight = 0f
        if (textLayout != null) {
            oldWidth = originalWidth
            oldHeight = originalHeight
        }
        applyInfo(this.params)
        alignToBox(oldWidth, oldHeight, textParams)
    }

    override fun drawContent(canvas: Canvas) {
        var rotateCount: Int
        val alpha = stickerAlpha
        val textLayout = textLayout ?: return
        val drawable = backgroundDrawable ?: return
        rotateCount = canvas.save()
        // Shifts down by -bounds.top, so the background starts at 0 and the text sits inside its
        // vertical padding.
        canvas.translate(0f, -bounds.top.toFloat())
        drawable.bounds = bounds
        drawable.alpha = alpha
        drawable.draw(canvas)
        textLayout.paint.alpha = alpha
        // Set on every draw; a null gradient clears any shader, so the plain text colour is used.
        textLayout.paint.shader = gradient
        textLayout.draw(canvas)
        canvas.restoreToCount(rotateCount)
    }

    /**
     * A set profile supplies the id and the mention; otherwise the id is null and the lowercased
     * text serves as the mention.
     */
    override fun getClickableStickers(): List<ClickableSticker> = listOf(
                ClickableMention(
                        if (params.profile != null) params.profile!!.id else null,
                        params.profile?.mention ?: params.textParams.text.lowercase(Locale.getDefault()),
                        params.type.style?.id,
                        points = fillPoints.map { ClickablePoint(Math.round(it.x), Math.round(it.y)) })
        )

    /**
     * Must stay below the field initializers. They run in declaration order, so placing this block
     * earlier would leave bounds unset, and the later initializers would then reset the measured
     * sizes and the paint.
     */
    init {
        this.params = params
        applyInfo(this.params)
    }
}
