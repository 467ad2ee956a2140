/*
 * Describes one visual style for a mention sticker with the same shape as StoryHashtagStyleParams,
 * but it is keyed by MentionStyle, types its gradient as StoryGradientColor and carries an
 * optional text. The override members implement StoryTypeParams. text is private and defaults to
 * null, yet equals, hashCode and toString all include it, so two params that differ only in text
 * are unequal.
 */
package com.vk.stories.clickable.models

import android.graphics.Typeface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vk.dto.stories.model.clickable.MentionStyle

class StoryMentionTypeParams(
    val style: MentionStyle?,
    @StringRes val titleId: Int,
    @StringRes override val hintTextId: Int,
    @DrawableRes override val backgroundId: Int,
    override val textColor: Int,
    override val hintTextColor: Int,
    override val textGradient: StoryGradientColor?,
    override val typeface: Typeface?,
    private var text: String? = null
) : StoryTypeParams {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryMentionTypeParams) return false

        return style == other.style && titleId == other.titleId &&
                hintTextId == other.hintTextId && backgroundId == other.backgroundId &&
                textColor == other.textColor && hintTextColor == other.hintTextColor &&
                textGradient == other.textGradient && typeface == other.typeface &&
                text == other.text
    }

    override fun hashCode(): Int {
        // The hash covers the same nine fields as equals; a null style, gradient, typeface or text
        // each adds 0 before the next multiply by 31.
        var result = style.hashCode()
        result = 31 * result + titleId.hashCode()
        result = 31 * result + hintTextId.hashCode()
        result = 31 * result + backgroundId.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + hintTextColor.hashCode()
        result = 31 * result + (textGradient?.hashCode() ?: 0)
        result = 31 * result + (typeface?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoryMentionTypeParams(style=$style, titleId=$titleId, hintTextId=$hintTextId, backgroundId=$backgroundId, " +
                "textColor=$textColor, hintTextColor=$hintTextColor, textGradient=$textGradient, " +
                "typeface=$typeface, text=$text)"
    }
}
