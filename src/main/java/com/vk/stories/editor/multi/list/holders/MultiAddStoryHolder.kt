/*
 * Holds the add-story cell, where a tap anywhere on it calls onAddClick, and binding changes
 * nothing because the item carries no data.
 */
package com.vk.stories.editor.multi.list.holders

import android.view.View
import com.vk.common.adapter.BaseItemHolder
import com.vk.core.extensions.onClick
import com.vk.stories.editor.multi.k.b.MultiAddStoryItem

class MultiAddStoryHolder(view: View, private val onAddClick: () -> Unit) : BaseItemHolder<MultiAddStoryItem>(view) {

    init {
        itemView.onClick {
            onAddClick.invoke()
        }
    }

    override fun onBind(item: MultiAddStoryItem) {
        // no-op
    }
}
