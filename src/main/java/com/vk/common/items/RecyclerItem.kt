package com.vk.common.items

/** An item of a list with several row kinds; the kind picks the row holder. */
abstract class RecyclerItem {
    abstract fun getViewType(): Int
}
