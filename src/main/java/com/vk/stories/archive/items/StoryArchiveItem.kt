package com.vk.stories.archive.items

import com.vk.common.items.RecyclerItem
import com.vk.dto.stories.model.StoryEntry

/** One archived story; isFirst rows carry their day's label. */
class StoryArchiveItem(
    val story: StoryEntry,
    val monthYear: String,
    val dayOfMonth: String,
    val month: String,
    var isFirst: Boolean
) : RecyclerItem() {
    override fun getViewType(): Int = 1
}
