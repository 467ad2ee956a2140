/*
 * Binds one cell of the background grid: it loads the background's image from its url and mirrors
 * the item's selected flag onto the cell view. The click listener is set once per holder, and
 * reports whichever item is bound when the click happens.
 */
package com.vk.stories.editor.background.g

import android.view.View
import com.dalsaza.lite.R
import com.vk.common.adapter.BaseItemHolder
import com.vk.imageloader.view.VKImageView

/** Shows a background's image; a click picks it. */
class StoryBackgroundHolder(view: View, private val clickListener: (StoryBackgroundItem) -> Unit) : BaseItemHolder<StoryBackgroundItem>(view) {
    private val image = findView(R.id.background_image) as VKImageView

    init {
        // item is read at click time, so a recycled holder reports its current item.
        itemView.setOnClickListener { clickListener(item) }
    }

    override fun onBind(item: StoryBackgroundItem) {
        image.loadUrl(item.info.url)
        // The selected state of itemView follows the item, so the list's notifyChanged redraws the
        // mark.
        itemView.isSelected = item.selected
    }
}
