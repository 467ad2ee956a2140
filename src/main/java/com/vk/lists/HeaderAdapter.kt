/*
 * Builds a flat row list from the items and the header providers, and serves it through
 * recyclerAdapter. Every change to items or providers goes through update, which rebuilds all rows
 * and tells the adapter the whole data set changed. Rows mix headers and items, so the adapter
 * picks the view type, the holder and the binding by checking whether a row is a provider or an
 * item.
 */
package com.vk.lists

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items with section headers between them: each provider says where its header goes
 * (before the first item, between two items, after the last one). The list shows [recyclerAdapter].
 */
abstract class HeaderAdapter<T> : Clearable {
    abstract class HeaderProvider<T> {
        abstract fun createHolder(parent: ViewGroup): RecyclerView.ViewHolder
        abstract fun bindHolder(viewHolder: RecyclerView.ViewHolder?, id: Int)
        abstract fun showBeforeFirst(item: T?): Boolean
        abstract fun showAfterLast(item: T?): Boolean
        abstract fun showBetween(item: T?, item1: T?, i: Int, i1: Int): Boolean
        abstract fun getViewType(): Int
    }

    private val providers = ArrayList<HeaderProvider<T>>()
    private val items = ArrayList<T>()
    /** Each row: an item of [items] or a header of [providers]. */
    private val rows = ArrayList<Any>()

    abstract fun itemViewType(item: T): Int

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?

    abstract fun bindItem(holder: RecyclerView.ViewHolder, item: T)

    fun addHeader(provider: HeaderProvider<T>) {
        providers.add(provider)
        update()
    }

    fun appendItems(list: Collection<T>) {
        items.addAll(list)
        update()
    }

    /**
     * The live item list; changes made through it reach rows only at the next call that runs
     * update.
     */
    val list: List<T> get() = items

    fun removeItemAt(index: Int) {
        items.removeAt(index)
        update()
    }

    override fun clear() {
        items.clear()
        update()
    }

    /**
     * Null both for a header row and for a position outside the rows.
     */
    @Suppress("UNCHECKED_CAST")
    fun getItemOrNull(position: Int): T? = rows.getOrNull(position)?.takeIf { it !is HeaderProvider<*> } as T?

    private fun update() {
        // Example: items a and b, with one provider that answers true everywhere, give the rows
        // provider, a, provider, b, provider. With no items no row is built, not even a header,
        // because showAfterLast is asked only when items exist.
        rows.clear()
        for (i in items.indices) {
            providers.filter { if (i == 0) it.showBeforeFirst(items[0]) else it.showBetween(items[i - 1], items[i], i - 1, i) }.forEach { rows.add(it) }
            rows.add(items[i] as Any)
        }
        providers.filter { items.isNotEmpty() && it.showAfterLast(items.last()) }.forEach { rows.add(it) }
        recyclerAdapter.notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    val recyclerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = rows[position].let { if (it is HeaderProvider<*>) it.getViewType() else itemViewType(it as T) }

        // A view type equal to a provider's view type gets that provider's holder, so item view
        // types have to differ from the providers' ones.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            providers.firstOrNull { it.getViewType() == viewType }?.createHolder(parent) ?: this@HeaderAdapter.createViewHolder(parent, viewType)!!

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            if (row is HeaderProvider<*>) (row as HeaderProvider<T>).bindHolder(holder, position) else bindItem(holder, row as T)
        }
    }
}
