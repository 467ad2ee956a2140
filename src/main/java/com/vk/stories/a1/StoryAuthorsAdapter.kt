/*
 * Adapts a SimpleAdapter of RecyclerItems for the author list: each item reports its own view
 * type, type 1 becomes an AuthorHolder wired to the shared click listener, and binding casts the
 * item to AuthorItem.
 */
package com.vk.stories.a1

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.common.items.RecyclerItem
import com.vk.lists.SimpleAdapter

class StoryAuthorsAdapter(private val clickListener: ((AuthorItem) -> Unit)?) :
    SimpleAdapter<RecyclerItem, RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return getItemAt(position).getViewType()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemAt(position)
        if (viewHolder is AuthorHolder) {
            viewHolder.bind(item as AuthorItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorHolder {
        if (viewType == 1) {
            return AuthorHolder(parent, clickListener)
        }
        // Any other view type fails here, so every item in the list must report view type 1.
        throw IllegalStateException("Unsupported view type")
    }
}
