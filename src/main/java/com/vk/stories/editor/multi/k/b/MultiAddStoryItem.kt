/*
 * Marks the add-story entry in a list; its layout id is its view type.
 */
package com.vk.stories.editor.multi.k.b

import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem

class MultiAddStoryItem : RecyclerItem() {
    override fun getViewType(): Int {
        return R.layout.layout_actor_gift_add_item
    }
}
