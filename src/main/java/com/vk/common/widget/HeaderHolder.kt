/*
 * A RecyclerView holder that inflates a title row.
 */
package com.vk.common.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R

/** A section title row. */
class HeaderHolder(parent: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
    fun setTitle(title: String) {
        // The layout must have a TextView with id title; it is looked up again on every call.
        itemView.findViewById<TextView>(R.id.title).text = title
    }
}
