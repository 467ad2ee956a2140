/*
 * Renders the editor's picker strip from a shared data set that the presenter edits. Registering
 * on that set is what makes its item changes reach this adapter. Each item's view type is a layout
 * resource that is inflated directly. The add item's layout picks the add holder, and every other
 * type gets a story holder carrying the select and remove callbacks.
 */
package com.vk.stories.editor.multi.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.common.adapter.BaseItemHolder
import com.vk.common.items.RecyclerItem
import com.vk.lists.BaseListDataSet
import com.vk.lists.ListDataSet
import com.vk.stories.editor.multi.list.holders.MultiAddStoryHolder
import com.vk.stories.editor.multi.list.holders.MultiStoryHolder

/** The picker strip: a row per story (preview click selects, check click removes) and the add item. */
class MultiStoryAdapter(
        private val dataSet: BaseListDataSet<RecyclerItem>,
        private val addClickListener: (Int) -> Unit,
        private val removeClickListener: (Int) -> Unit,
        private val recordStoryClickListener: () -> Unit
) : RecyclerView.Adapter<BaseItemHolder<*>>() {

    init {
        dataSet.register(this)
    }

    /**
     * Null when the data set is not a ListDataSet.
     */
    fun getList(): MutableList<RecyclerItem>? = (dataSet as? ListDataSet<RecyclerItem>)?.list

    override fun getItemCount() = dataSet.size()

    override fun getItemViewType(position: Int) = dataSet.getItemAt(position).getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.layout_actor_gift_add_item) MultiAddStoryHolder(view, recordStoryClickListener)
        else MultiStoryHolder(view, addClickListener, removeClickListener)
    }

    /**
     * The holder's item type is erased, so binding needs this unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseItemHolder<*>, position: Int) {
        (holder as BaseItemHolder<RecyclerItem>).bind(dataSet.getItemAt(position))
    }
}
