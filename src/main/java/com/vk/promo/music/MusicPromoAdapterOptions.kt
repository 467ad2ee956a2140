/*
 * Shows a fixed list of MusicPromoOption entries, one MusicPromoAdapterOptions2 row per option, in
 * list order.
 */
package com.vk.promo.music

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MusicPromoAdapterOptions(private val options: List<MusicPromoOption>) : RecyclerView.Adapter<MusicPromoAdapterOptions2>() {
    private var inflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicPromoAdapterOptions2 {
        // The inflater comes from the first parent's context and is cached, so later holders reuse
        // it even if they are created for another parent.
        return MusicPromoAdapterOptions2(inflater ?: LayoutInflater.from(parent.context).also {
            inflater = it
        }, parent)
    }

    override fun onBindViewHolder(holder: MusicPromoAdapterOptions2, position: Int) {
        holder.bind(options[position])
    }

    override fun getItemCount(): Int = options.size
}
