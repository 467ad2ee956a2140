/*
 * Every header row is a bare TextView whatever its view type, so binding alone sets its text from
 * the item's class.
 */
package com.vk.stories.geo.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.common.items.RecyclerItem
import com.vk.lists.ListDataSet
import com.vk.stories.geo.items.GeoNewsGroupItem
import com.vk.stories.geo.items.GeoNewsPlaceItem

/** The header rows of the place news: the place with its distance, then its community. */
class GeoNewsAdapter(private val items: ListDataSet<RecyclerItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        items.register(this)
    }

    override fun getItemCount() = items.size()

    override fun getItemViewType(position: Int) = items.getItemAt(position).getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        // A place row joins its title and distance and drops nulls: "Park" and "2 km" give "Park ·
        // 2 km", and a missing distance leaves just "Park". Other item types leave the text
        // untouched.
        when (val item = items.getItemAt(position)) {
            is GeoNewsPlaceItem -> text.text = listOfNotNull(item.place.title, item.distance).joinToString(" · ")
            is GeoNewsGroupItem -> text.text = item.group.name
        }
    }
}
