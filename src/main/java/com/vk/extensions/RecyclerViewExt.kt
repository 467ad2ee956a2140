package com.vk.extensions

import androidx.recyclerview.widget.RecyclerView

/** The holder of the i-th attached child view. */
fun RecyclerView.childViewHolderAt(i: Int): RecyclerView.ViewHolder = getChildViewHolder(getChildAt(i))
