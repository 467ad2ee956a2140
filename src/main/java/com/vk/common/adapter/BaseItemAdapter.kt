/*
 * A RecyclerView adapter over a ListDataSet, where each item's view type is the layout resource of
 * its row. Subclasses only turn an inflated view into a holder. The edit helpers change
 * dataSet.list directly and then send the matching notify call.
 */
package com.vk.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.common.items.RecyclerItem
import com.vk.lists.ListDataSet

/** Rows of several kinds: the item's view type is the layout of its row; follows the data set's changes. */
abstract class BaseItemAdapter<T : RecyclerItem>(val dataSet: ListDataSet<T>, stableIds: Boolean) :
    RecyclerView.Adapter<BaseItemHolder<T>>() {
    /**
     * Set on attach; reading it before the adapter is attached to a RecyclerView throws.
     */
    lateinit var recyclerView: RecyclerView
        private set

    constructor(stableIds: Boolean) : this(ListDataSet<T>(), stableIds)

    init {
        setHasStableIds(stableIds)
        dataSet.register(this)
    }

    protected abstract fun createHolder(view: View, viewType: Int): BaseItemHolder<out T>

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder<T> =
        createHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType) as BaseItemHolder<T>

    override fun onBindViewHolder(holder: BaseItemHolder<T>, position: Int) = holder.bind(dataSet.getItemAt(position))

    /**
     * The id is the item's hashCode, so with stable ids two equal items get the same id.
     */
    override fun getItemId(position: Int) = dataSet.getItemAt(position).hashCode().toLong()

    override fun getItemViewType(position: Int) = dataSet.getItemAt(position).getViewType()

    override fun getItemCount() = dataSet.size()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Replaces all rows with a full refresh, so no per-row animation runs.
     */
    fun setItems(items: List<T>) {
        dataSet.list.clear()
        dataSet.list.addAll(items)
        notifyDataSetChanged()
    }

    fun indexOfFirst(predicate: (T) -> Boolean) = dataSet.list.indexOfFirst(predicate)

    fun removeAt(index: Int) {
        dataSet.list.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * For example, inserting 2 items at index 3 shifts the old row 3 to index 5, and RecyclerView
     * is told of rows 3 and 4 only.
     */
    fun insertItems(index: Int, items: List<T>) {
        dataSet.list.addAll(index, items)
        notifyItemRangeInserted(index, items.size)
    }
}
