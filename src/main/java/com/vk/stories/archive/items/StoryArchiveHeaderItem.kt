package com.vk.stories.archive.items

import com.vk.common.items.RecyclerItem

/** The archive list's head row. */
class StoryArchiveHeaderItem : RecyclerItem() {
    override fun getViewType(): Int = 0
}
