package com.vk.search.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.ui.holder.RecyclerHolder
import com.vk.common.items.RecyclerItem
import com.vk.lists.HeaderAdapter

/** Search results with their section headers; each row kind comes from the item's view type. */
abstract class BaseSearchAdapter : HeaderAdapter<RecyclerItem>() {
    override fun itemViewType(item: RecyclerItem): Int = item.getViewType()

    @Suppress("UNCHECKED_CAST")
    override fun bindItem(holder: RecyclerView.ViewHolder, item: RecyclerItem) {
        (holder as RecyclerHolder<RecyclerItem>).bind(item)
    }
}
