/*
 * A modal list adapter that keeps the checked rows as a sorted set of positions. Rows are bound
 * through a ModalAdapterBinder, which is told whether each row is checked. Taps toggle checks only
 * in multiple-choice mode.
 */
package com.vk.core.dialogs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The list of a modal sheet; with multiple choice a tap on a row checks or unchecks it. */
class ModalAdapter<T> private constructor(
    private val layout: Int,
    private val inflater: LayoutInflater,
    private val binder: ModalAdapterBinder<T>,
    private val multipleChoice: Boolean
) : RecyclerView.Adapter<ModalAdapter.Holder>() {
    private var items: List<T> = emptyList()
    /**
     * Because the set is sorted, checkedItems come out in list order. For example, checking 3 then
     * 1 gives items 1 and 3.
     */
    private val checked = sortedSetOf<Int>()

    val checkedItems: List<T>
        get() = checked.map { items[it] }

    fun setItems(items: List<T>) {
        this.items = items
        // Positions belong to the old list, so checks are cleared when the list is replaced.
        checked.clear()
        notifyDataSetChanged()
    }

    /**
     * Adds a check even without multiple choice.
     */
    fun checkItem(position: Int) {
        checked.add(position)
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = inflater.inflate(layout, parent, false)
        return Holder(binder.createViewHolder(view), view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        binder.bindViewHolderChecked(holder.referrer, items[position], position, position in checked)
        holder.itemView.setOnClickListener {
            // Reads the position at click time, because the holder may have moved since it was
            // bound.
            val pos = holder.adapterPosition
            // If remove finds the position, it unchecks it; otherwise the position is added.
            // Without multiple choice, a tap only rebinds the row.
            if (multipleChoice && !checked.remove(pos)) checked.add(pos)
            notifyItemChanged(pos)
        }
    }

    class Holder(val referrer: ViewReferrer, view: android.view.View) : RecyclerView.ViewHolder(view)

    class Builder<T> {
        private var multipleChoice = false
        private var layout = 0
        private var inflater: LayoutInflater? = null
        private var binder: ModalAdapterBinder<T>? = null

        fun setMultipleChoice() = apply { multipleChoice = true }

        fun setLayout(layout: Int, inflater: LayoutInflater) = apply {
            this.layout = layout
            this.inflater = inflater
        }

        fun setBinder(binder: ModalAdapterBinder<T>) = apply { this.binder = binder }

        /**
         * Throws a NullPointerException if setLayout or setBinder was not called; the layout
         * defaults to 0.
         */
        fun build() = ModalAdapter(layout, inflater!!, binder!!, multipleChoice)
    }
}
