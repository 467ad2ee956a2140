/*
 * A vertical LinearLayout of two text views with 16 dp side and 8 dp vertical padding; setItem
 * fills them and keeps the item for the click handler.
 */
package com.vk.notifications

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.util.Screen
import com.vk.dto.notifications.NotificationItem

/** One notification: header over text; a tap goes to the container. */
class NotificationView(private val container: NotificationsContainer, context: Context) : LinearLayout(context) {
    private val header = TextView(context)
    private val text = TextView(context)
    private var item: NotificationItem? = null

    init {
        orientation = VERTICAL
        setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(8))
        addView(header)
        addView(text)
        // A tap before setItem does nothing, since item is still null.
        setOnClickListener { item?.let(container::onItemClick) }
    }

    fun setItem(item: NotificationItem) {
        this.item = item
        header.text = item.header
        text.text = item.text
    }
}
