package com.vk.common.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder that keeps the item it was last bound to. */
abstract class BaseItemHolder<T : Any>(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var item: T
        private set

    fun bind(item: T) {
        this.item = item
        onBind(item)
    }

    protected abstract fun onBind(item: T)

    fun <V : View> findView(id: Int): V = itemView.findViewById(id)
}
