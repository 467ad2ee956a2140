/*
 * Describes a geo sticker: its text, color style, place id, optional category id, dp-based pixel
 * sizes and a pin icon tinted with the style's icon color. create shortens long text before
 * building an instance, and nextStyle steps through the styles in a fixed order. The sizes and the
 * icon are computed when each instance is constructed. Because they are declared in the class
 * body, they take no part in equals, hashCode or copy.
 */
package com.vk.stories.clickable.models.geo

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.dalsaza.lite.R
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DrawableUtils
import com.vk.core.util.Screen
import com.vk.stories.clickable.StoryClickableController

data class StoryGeoStickerInfo(
        val text : String,
        val style : GeoStickerStyle,
        val placeId: Int,
        val categoryId: Int?
) {
    companion object {
        private val styles = arrayOf(
                GeoStickerStyle.BLUE,
                GeoStickerStyle.GREEN,
                GeoStickerStyle.WHITE,
                GeoStickerStyle.TRANSPARENT_WHITE
        )

        // Cycles through the styles, wrapping around after the last one
        @JvmStatic
        fun nextStyle(style: GeoStickerStyle): GeoStickerStyle {
            // Example: WHITE at index 2 gives TRANSPARENT_WHITE, and TRANSPARENT_WHITE at the last
            // index wraps to BLUE.
            val idx = styles.indexOf(style)
            return styles[if (idx == styles.size - 1) 0 else idx + 1]
        }

        // Texts longer than 27 characters are cut and end with an ellipsis
        fun create(text: String, style: GeoStickerStyle, placeId: Int, categoryId: Int?): StoryGeoStickerInfo {
            // A 30-character text keeps its first 27 characters plus one ellipsis, 28 characters
            // in all.
            return StoryGeoStickerInfo((if (text.length > 27) text.take(27) + '\u2026' else text), style, placeId, categoryId)
        }
    }

    val radius: Int = Screen.dp(17)
    val margin: Int = Screen.dp(22)
    val spacing: Int = Screen.dp(9)
    val padding: Int = Screen.dp(4)
    val paddingLarge = Screen.dp(15).toFloat()
    val paddingMedium = Screen.dp(11).toFloat()
    val paddingSmall = Screen.dp(6).toFloat()
    val paddingTiny = Screen.dp(2).toFloat()
    val typeface = StoryClickableController.typeface()
    val typefaceSize = Screen.dp(28).toFloat()
    val icon: Drawable = DrawableUtils.tint(
            AppCompatResources.getDrawable(AppContextHolder.context, R.drawable.story_geo_pin),
            style.iconColor)
}
