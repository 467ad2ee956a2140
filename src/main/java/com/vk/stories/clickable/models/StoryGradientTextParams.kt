/*
 * Holds the text and layout settings of a story text sticker as an immutable value, with equals,
 * hashCode and toString written out over all seven fields so instances compare and hash by
 * content.
 */
package com.vk.stories.clickable.models

import android.text.Layout

class StoryGradientTextParams(
    val text: String,
    val fontSize: Float,
    val alignment: Layout.Alignment?,
    val lineSpacingMultiplier: Float,
    val lineSpacingExtra: Float,
    val width: Int?,
    val height: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryGradientTextParams) return false

        // Floats are compared with compareTo, not ==, so NaN equals NaN and 0.0f differs from
        // -0.0f, which agrees with Float.hashCode below; the nullable alignment, width and height
        // are equal when both sides are null.
        return text == other.text && fontSize.compareTo(other.fontSize) == 0 && alignment == other.alignment &&
                lineSpacingMultiplier.compareTo(other.lineSpacingMultiplier) == 0 &&
                lineSpacingExtra.compareTo(other.lineSpacingExtra) == 0 && width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + (alignment?.hashCode() ?: 0)
        result = 31 * result + lineSpacingMultiplier.hashCode()
        result = 31 * result + lineSpacingExtra.hashCode()
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoryGradientTextParams(text=$text, fontSize=$fontSize, alignment=$alignment, " +
                "lineSpacingMultiplier=$lineSpacingMultiplier, lineSpacingExtra=$lineSpacingExtra, " +
                "width=$width, height=$height)"
    }
}
