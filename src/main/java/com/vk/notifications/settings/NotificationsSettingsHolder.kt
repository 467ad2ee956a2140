/*
 * Renders one notification-settings category as a RecyclerView row and opens the matching settings
 * screen when the row is tapped. The constructor picks one of two row layouts depending on
 * MilkshakeHelper, and the four child views are looked up once. bind stores the category in a
 * field that the click listener reads later, so a tap acts on whatever was bound last and does
 * nothing while that is null. The leading image comes from the category's URL when it has one.
 * Otherwise getIconRes maps the category type to a bundled 28dp drawable, and the image is cleared
 * when no drawable matches.
 */
package com.vk.notifications.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.dto.notifications.settings.NotificationSettingsCategory
import com.vk.extensions.findView
import com.vk.imageloader.ImageScreenSize
import com.vk.imageloader.view.VKCircleImageView
import com.vk.notifications.IgnoreSourcesNotificationsSettingsFragment
import com.vk.notifications.PostNotificationsSettingsFragment
import com.vk.notifications.R

class NotificationsSettingsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        if (MilkshakeHelper.isEnabled()) com.vk.notifications.R.layout.notification_settings_category_item_milkshake
        else com.vk.notifications.R.layout.notification_settings_category_item,
        parent,
        false
    )
) {

    /**
     * Last bound category, read by the click listener, so taps only act once bind has set it.
     */
    private var category: NotificationSettingsCategory? = null
    private val imageView: VKCircleImageView = itemView.findView(com.vk.notifications.R.id.image)
    private val titleView: TextView = itemView.findView(com.vk.notifications.R.id.title)
    private val subtitleView: TextView = itemView.findView(com.vk.notifications.R.id.subtitle)
    private val badgeView: View = itemView.findView(com.vk.notifications.R.id.badge)

    init {
        itemView.setOnClickListener {
            val category = category ?: return@setOnClickListener
            // Three ids open dedicated screens titled with the category title; any other id, for
            // example "like", opens NotificationsTypeSettingsFragment with the whole category as
            // its argument.
            when (category.id) {
                "new_posts" -> PostNotificationsSettingsFragment.Builder().apply { setTitle(category.title) }.open(itemView.context)
                "ignored_sources" -> IgnoreSourcesNotificationsSettingsFragment.Builder().apply { setTitle(category.title) }.open(itemView.context)
                "group_notify" -> CommunitiesManageNotificationsFragment.Builder().apply { setTitle(category.title) }.open(itemView.context)
                else -> NotificationsTypeSettingsFragment.Builder(category).open(itemView.context)
            }
        }
    }

    fun bind(category: NotificationSettingsCategory?) {
        this.category = category
        category?.let {
            // Remote images load at 28dp, the same size as the bundled outline icons used in the
            // other branch.
            if (category.hasImage) {
                imageView.load(category.imageUrl, ImageScreenSize.SIZE_28DP)
            } else {
                // getIconRes returns 0 for an unmapped type; takeIf turns that 0 into null, so the
                // elvis clears the image instead of loading resource 0.
                getIconRes(category).takeIf { it != 0 }?.let(imageView::loadResource) ?: imageView.clear()
            }

            titleView.text = category.title

            // Subtitle priority: the config subtitle first, then a non-empty description, and
            // otherwise no subtitle line at all.
            val status = category.config
            if (status != null) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = status.subtitle
                // The badge shows only when both flags are true; INVISIBLE rather than GONE keeps
                // its space, so the row layout does not shift between categories.
                badgeView.visibility = if (category.isBadgeAvailable && category.isBadgeVisible) View.VISIBLE else View.INVISIBLE
            } else if (!category.description.isNullOrEmpty()) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = category.description
                badgeView.visibility = View.INVISIBLE
            } else {
                // Unlike the INVISIBLE branches, GONE removes both views from the layout when
                // there is nothing to show.
                subtitleView.visibility = View.GONE
                badgeView.visibility = View.GONE
            }
        } ?: run {
            // For a null category the image and texts are blanked, while subtitle and badge
            // visibility stay as the previous bind left them.
            imageView.clear()
            titleView.text = ""
            subtitleView.text = ""
        }
    }

    /**
     * Returns 0 both when the category carries its own image and when its type is not listed, and
     * callers treat 0 as no icon; "friend_suggest" and "follow" share the user-add icon.
     */
    @DrawableRes
    fun getIconRes(category: NotificationSettingsCategory): Int {
        if (category.hasImage) return 0
        return when (category.type) {
            "comment" -> R.drawable.vk_icon_comment_outline_28
            "new_post" -> R.drawable.vk_icon_newsfeed_outline_28
            "like" -> R.drawable.vk_icon_like_outline_28
            "repost" -> R.drawable.vk_icon_repost_outline_28
            "mention" -> R.drawable.vk_icon_mentions_outline_28
            "live" -> R.drawable.vk_icon_livestream_outline_28
            "event" -> R.drawable.vk_icon_events_outline_28
            "message_request" -> R.drawable.vk_icon_message_request_outline_28
            "message" -> R.drawable.vk_icon_message_outline_28
            "photo_tag" -> R.drawable.vk_icon_photo_outline_28
            "story_question" -> R.drawable.vk_icon_story_outline_28
            "ads" -> R.drawable.vk_icon_ads_outline_28
            "birthday" -> R.drawable.vk_icon_birthday_outline_28
            "friend_suggest", "follow" -> R.drawable.vk_icon_user_add_outline_28
            "friend_found" -> R.drawable.vk_icon_user_search_outline_28
            "friend_accepted" -> R.drawable.vk_icon_user_check_outline_28
            "interesting" -> R.drawable.vk_icon_important_outline_28
            "invite_app" -> R.drawable.vk_icon_upload_outline_28
            "invite_group" -> R.drawable.vk_icon_users_outline_28
            "invite_group_accepted" -> R.drawable.vk_icon_user_check_circle_28
            "gift" -> R.drawable.vk_icon_gift_outline_28
            "podcast" -> R.drawable.vk_icon_podcast_outline_28
            "suggested_post_published" -> R.drawable.vk_icon_newsfeed_suggested_outline_28
            "reply" -> R.drawable.vk_icon_reply_comment_outline_28
            "story_reply" -> R.drawable.vk_icon_reply_outline_28
            "transfer_money" -> R.drawable.vk_icon_coins_outline_28
            "transfer_money_cancelled" -> R.drawable.vk_icon_coins_off_outline_28
            "transfer_votes" -> R.drawable.vk_icon_votes_outline_28
            "discussions" -> R.drawable.vk_icon_bubble_outline_28
            "voting" -> R.drawable.vk_icon_poll_outline_28
            "cancel" -> R.drawable.vk_icon_cancel_circle_outline_28
            "wall" -> R.drawable.vk_icon_write_outline_28
            else -> 0
        }
    }
}
