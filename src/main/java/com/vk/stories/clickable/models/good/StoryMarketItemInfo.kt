/*
 * Holds the display data for a market item sticker: a shortened title, optional product id, owner
 * id or link, fixed dp-based sizes, the WHITE style and a background icon tinted with a resource
 * color. The companion builds an instance from a snippet attachment, keeping its link URL, or from
 * a good, keeping its id and owner id.
 */
package com.vk.stories.clickable.models.good

import android.graphics.drawable.Drawable
import com.dalsaza.lite.R
import com.vk.core.util.DrawableUtils
import com.vk.core.util.ResUtils
import com.vk.core.util.Screen
import com.vk.dto.attachments.SnippetAttachment
import com.vk.dto.common.Good
import com.vk.stories.clickable.StoryClickableController

data class StoryMarketItemInfo(
        private val title: String,
        val productId: Int? = null,
        val ownerId: Int? = null,
        val link: String? = null) {
    val typeface = StoryClickableController.typeface()
    val iconSize: Float = Screen.dp(28).toFloat()
    val style = MarketItemStyle.WHITE
    val margin: Int = Screen.dp(22)
    val spacing: Int = Screen.dp(9)
    val paddingTiny: Int = Screen.dp(4)
    val paddingSmall = Screen.dp(6).toFloat()
    val paddingMedium = Screen.dp(11).toFloat()

    init {
        Screen.dp(2)
    }

    val paddingLarge: Int = Screen.dp(17)
    val cornerRadius = Screen.dp(24).toFloat()
    val outlineRadius: Float = Screen.dp(23).toFloat()
    val background: Drawable = DrawableUtils.tint(ResUtils.drawable(R.drawable.story_market_icon), ResUtils.color(R.color.story_market_start))
    /**
     * Over 27 characters, the title keeps 27 and gets an ellipsis appended, so a 40-character
     * title shows as 28 characters.
     */
    val displayTitle: String = if (title.length > 27) {
        title.take(27) + '\u2026'
    } else {
        title
    }

    companion object {
        fun ofSnippet(attachSnippet: SnippetAttachment): StoryMarketItemInfo {
            // Only the title and the link URL are taken, so the product and owner ids stay null.
            return StoryMarketItemInfo(title = attachSnippet.title, link = attachSnippet.link?.url)
        }

        fun ofGood(good: Good): StoryMarketItemInfo {
            return StoryMarketItemInfo(title = good.title, productId = good.id, ownerId = good.ownerId)
        }
    }
}
