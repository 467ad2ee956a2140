package com.vk.common.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.common.items.RecyclerItem

/** A row of a BaseItemAdapter: keeps the item it shows. */
abstract class BaseItemHolder<T : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var item: T
        private set

    fun bind(item: T) {
        this.item = item
        onBind(item)
    }

    protected abstract fun onBind(item: T)

    fun <V : View> findView(id: Int): V = itemView.findViewById(id)

    val context: android.content.Context
        get() = itemView.context

    /** A row with nothing to bind. */
    class SimpleHolder(view: View) : BaseItemHolder<RecyclerItem>(view) {
        override fun onBind(item: RecyclerItem) {}
    }
}
