/*
 * Binds a flat list of BaseInfoItem objects to a RecyclerView, with each item supplying its own
 * view type, span size, view holder and flags. The flags also drive the milkshake type and the
 * block type.
 */
package com.vk.profile.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.MilkshakeProvider
import com.vk.core.ui.Provider
import com.vk.lists.ListDataSet
import com.vk.lists.SimpleAdapter
import com.dalsaza.lite.ui.holder.RecyclerHolder
import me.grishka.appkit.preloading.PrefetchInfoProvider

class InfoItemsAdapter constructor(set: ListDataSet<BaseInfoItem> = ListDataSet()) : SimpleAdapter<BaseInfoItem, RecyclerView.ViewHolder>(set), Provider, MilkshakeProvider, PrefetchInfoProvider {

    /**
     * Returns 1 only when bit 2 is set, which BaseItemsFactory adds to a section's first item and,
     * through 6, to a single item.
     */
    override fun milkshakeTypeAt(position: Int): Int = if ((dataSet.getItemAt(position).flags and 2) == 2) 1 else 0
    override fun milkshakeSectionAt(position: Int) = 0

    override fun c(position: Int, index: Int): String? = dataSet.getItemAt(position).titleAt(index)

    override fun getItemViewType(position: Int): Int = dataSet.getItemAt(position).viewType
    fun getSpanSize(position: Int): Int = dataSet.getItemAt(position).spanSize

    override fun getBlockType(position: Int): Int = if (position >= dataSet.size()) 0 else dataSet.getItemAt(position).flags

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder<out BaseInfoItem> {
        // Uses the first item in the list with a matching view type as a holder factory; if none
        // matches, an empty View holder is used.
        return list.find { it.viewType == viewType }?.createViewHolder(parent) ?: EmptyHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RecyclerHolder<BaseInfoItem>)?.bind(dataSet.getItemAt(position))
    }

    private class EmptyHolder(parent: ViewGroup) : RecyclerHolder<BaseInfoItem>(View(parent.context)) {
        override fun onBind(item: BaseInfoItem) {
        }
    }

}
