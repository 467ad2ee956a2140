package com.vk.stories.holders

import com.vk.dto.stories.model.StoriesContainer

/** Told when a strip item is tapped. */
interface StoriesItemListener {
    fun onStoriesClick(container: StoriesContainer)
}
