package com.vk.core.dialogs.adapter

import android.view.View

/** Binds the items of a modal list to their rows. */
abstract class ModalAdapterBinder<T> {
    abstract fun createViewHolder(itemView: View): ViewReferrer

    abstract fun bindViewHolder(holder: ViewReferrer, item: T, position: Int)

    open fun bindViewHolderChecked(holder: ViewReferrer, item: T, position: Int, checked: Boolean) =
        bindViewHolder(holder, item, position)
}
