package com.vk.stories.editor.background.g

import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem
import com.vk.dto.stories.entities.stat.BackgroundInfo

/** A background offered by the editor; the selected one is marked. */
class StoryBackgroundItem(val info: BackgroundInfo, var selected: Boolean) : RecyclerItem() {
    override fun getViewType() = R.layout.story_background_item
}
