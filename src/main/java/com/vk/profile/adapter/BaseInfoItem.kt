package com.vk.profile.adapter

import android.view.ViewGroup
import com.dalsaza.lite.ui.holder.RecyclerHolder

/** One row of the profile info list; flags tell where it stands in its block (2 first, 4 last, 1 middle). */
abstract class BaseInfoItem {
    var flags = 0
        private set
    var topInset = 0
        private set
    var bottomInset = 0
        private set
    var topPadding = 0
        private set
    var isRounded = false
        private set

    abstract val viewType: Int
    open val spanSize = 1
    open val milkshakeType = 0
    open val hasDividerAbove = false
    open val hasDividerBelow = false

    abstract fun createViewHolder(parent: ViewGroup): RecyclerHolder<out BaseInfoItem>

    /** The index-th text of the row worth fetching ahead (none by default). */
    open fun titleAt(index: Int): String? = null

    fun addFlags(flags: Int) {
        this.flags = this.flags or flags
    }

    fun setTopOffset(offset: Int) {
        topInset = offset
    }

    fun setBottomOffset(offset: Int) {
        bottomInset = offset
    }

    fun setTopPadding(padding: Int) {
        topPadding = padding
    }

    fun setRounded(rounded: Boolean) {
        isRounded = rounded
    }
}
