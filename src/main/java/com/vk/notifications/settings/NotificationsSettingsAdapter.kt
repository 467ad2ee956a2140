/*
 * Holds the categories of the last settings response plus source counts keyed by category id. The
 * count setters only store a number and refresh the matching row. Binding then shows a copy of the
 * category whose subtitle is the plural count text, while categories without a count bind as
 * received.
 */
package com.vk.notifications.settings

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.api.notifications.NotificationsGetSettings
import com.vk.core.ui.MilkshakeProvider
import com.vk.dto.notifications.settings.NotificationSettingsCategory

/**
 * The categories of the notification settings, one row each. The counts of subscribed, ignored
 * and managed sources replace the subtitles of their categories once known.
 */
class NotificationsSettingsAdapter(private val context: Context) : RecyclerView.Adapter<NotificationsSettingsHolder>(), MilkshakeProvider {
    private val categories = ArrayList<NotificationSettingsCategory>()
    /**
     * Not cleared by setSettings, so a count stored before the response applies once its category
     * arrives.
     */
    private val counts = HashMap<String, Int>()

    fun setSettings(response: NotificationsGetSettings.Response) {
        categories.clear()
        categories.addAll(response.categories)
        notifyDataSetChanged()
    }

    fun invalidateCategory(category: NotificationSettingsCategory) {
        // A category whose id is not in the list is ignored.
        val index = categories.indexOfFirst { it.id == category.id }
        if (index >= 0) {
            categories[index] = category
            notifyItemChanged(index)
        }
    }

    fun updateSubscriptions(count: Int) = setCount("new_posts", count)

    fun updateIgnoredSources(count: Int) = setCount("ignored_sources", count)

    /**
     * Adds to the last known count: the stored value, else the category's config count, else 0. A
     * config count of 5 and a step of -1 give 4, and another -1 gives 3.
     */
    fun incrementCommunitiesCount(count: Int) =
        setCount("group_notify", (counts["group_notify"] ?: categories.firstOrNull { it.id == "group_notify" }?.config?.count ?: 0) + count)

    /** Rows read the system channel state as they bind, so they are bound again. */
    fun updateOnResume() = notifyDataSetChanged()

    private fun setCount(id: String, count: Int) {
        counts[id] = count
        val index = categories.indexOfFirst { it.id == id }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationsSettingsHolder(parent)

    override fun onBindViewHolder(holder: NotificationsSettingsHolder, position: Int) {
        val category = categories[position]
        val count = counts[category.id]
        holder.bind(if (count == null) category else category.copy().apply {
            setSubtitle(context.resources.getQuantityString(R.plurals.notification_settings_sources, count, count))
        })
    }

    /**
     * Only the last row reports type 1.
     */
    override fun milkshakeTypeAt(position: Int): Int = if (position == categories.size - 1) 1 else 0
}
