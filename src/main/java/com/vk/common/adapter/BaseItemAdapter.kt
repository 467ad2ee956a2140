package com.vk.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.common.items.RecyclerItem
import com.vk.lists.ListDataSet

/** Shows a data set of items whose view type is their row layout; follows the data set's changes. */
abstract class BaseItemAdapter<T : RecyclerItem>(private val dataSet: ListDataSet<T>, hasStableIds: Boolean) :
    RecyclerView.Adapter<BaseItemHolder<*>>() {

    init {
        setHasStableIds(hasStableIds)
        dataSet.register(this)
    }

    protected abstract fun createHolder(view: View, viewType: Int): BaseItemHolder<out T>

    override fun getItemCount() = dataSet.size()

    override fun getItemId(position: Int) = dataSet.getItemAt(position).hashCode().toLong()

    override fun getItemViewType(position: Int) = dataSet.getItemAt(position).getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder<*> =
        createHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseItemHolder<*>, position: Int) {
        (holder as BaseItemHolder<T>).bind(dataSet.getItemAt(position))
    }
}
