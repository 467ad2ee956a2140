/*
 * Describes one visual style for a hashtag sticker: a style value, string resources for the title
 * and hint, a background drawable, text and hint colors, and an optional gradient and typeface.
 * The members marked override implement StoryTypeParams, so other code can read them through that
 * interface in the same way as StoryMentionTypeParams. equals compares all eight fields, and
 * hashCode combines the same fields, so equal instances get equal hashes.
 */
package com.vk.stories.clickable.models

import android.graphics.Typeface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vk.dto.stories.model.clickable.HashtagStyle

class StoryHashtagStyleParams(
    val style: HashtagStyle?,
    @StringRes val titleId: Int,
    @StringRes override val hintTextId: Int,
    @DrawableRes override val backgroundId: Int,
    override val textColor: Int,
    override val hintTextColor: Int,
    override val textGradient: StoryTextGradient?,
    override val typeface: Typeface?
) : StoryTypeParams {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryHashtagStyleParams) return false

        return style == other.style && titleId == other.titleId &&
                hintTextId == other.hintTextId && backgroundId == other.backgroundId &&
                textColor == other.textColor && hintTextColor == other.hintTextColor &&
                textGradient == other.textGradient && typeface == other.typeface
    }

    override fun hashCode(): Int {
        // style is nullable, and Kotlin's Any?.hashCode gives 0 for null, just as the explicit ?:
        // 0 does below for textGradient and typeface.
        var result = style.hashCode()
        result = 31 * result + titleId.hashCode()
        result = 31 * result + hintTextId.hashCode()
        result = 31 * result + backgroundId.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + hintTextColor.hashCode()
        result = 31 * result + (textGradient?.hashCode() ?: 0)
        result = 31 * result + (typeface?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoryHashtagTypeParams(style=$style, titleId=$titleId, hintTextId=$hintTextId, backgroundId=$backgroundId, " +
                "textColor=$textColor, hintTextColor=$hintTextColor, textGradient=$textGradient," +
                " typeface=$typeface)"
    }
}
