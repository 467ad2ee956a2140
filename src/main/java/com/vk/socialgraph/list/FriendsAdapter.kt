/*
 * Shows the found-friends rows as plain text: a header row shows its network's service name (the
 * lower-case enum name, e.g. "gmail"), and a user row shows the profile's full name.
 */
package com.vk.socialgraph.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.lists.SimpleAdapter
import com.vk.socialgraph.SocialGraphUtils

/** Found friends, each network's users under its header. */
class FriendsAdapter : SimpleAdapter<Item, RecyclerView.ViewHolder>() {
    /**
     * Every view type gets the same bare TextView holder, so header and user rows differ only in
     * the text set on bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemAt(position)
        (holder.itemView as TextView).text = when (item) {
            is Item.Header -> SocialGraphUtils.getServiceName(item.serviceType)
            is Item.User -> item.profile.fullName
        }
    }
}
