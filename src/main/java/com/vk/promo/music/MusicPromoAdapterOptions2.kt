/*
 * Holds one option row inflated from promo_info; bind copies the option's title, the icon
 * background and whether the free badge is visible.
 */
package com.vk.promo.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R

class MusicPromoAdapterOptions2(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.promo_info, parent, false)) {
    private val titleView: TextView = itemView.findViewById(R.id.text)
    private val freeIcon: ImageView = itemView.findViewById(R.id.free_icon)
    private val icon: ImageView = itemView.findViewById(R.id.icon)

    fun bind(model: MusicPromoOption) {
        titleView.setText(model.getTitleResId())
        icon.setBackgroundResource(model.getPaidIconBgResId())
        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not the
        // badge shows.
        freeIcon.visibility = if (model.isFreeIconVisible()) View.VISIBLE else View.INVISIBLE
    }
}
