/*
 * Holds one story's bitmap and description flag for the multi-story list, and only the selection
 * can change after creation, through setSelected.
 */
package com.vk.stories.editor.multi.k.b

import android.graphics.Bitmap
import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem

class MultiStoryItem(val bitmap: Bitmap?, private var selected: Boolean, val hasDescription: Boolean) : RecyclerItem() {

    fun isSelected(): Boolean {
        return selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun getViewType(): Int {
        return R.layout.layout_multi_story_item
    }
}
