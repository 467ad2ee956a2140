package com.vk.dto.stories.ext

import com.vk.dto.stories.model.StoriesContainer

object StoriesContainerExt {
    /** The owner's stories are muted. */
    @JvmStatic
    fun isHidden(c: StoriesContainer): Boolean = c.owner.isMuted

    /** The container holds a live broadcast. */
    @JvmStatic
    fun isLive(c: StoriesContainer): Boolean = c.firstEntry?.isLive == true

    /** Every story is restricted to others. */
    @JvmStatic
    fun isBlocked(c: StoriesContainer): Boolean = c.storyEntries.all { it.isRestricted }
}
