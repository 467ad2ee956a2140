/*
 * Rx Function that returns the received StoryUserProfile list itself, unchanged, for places where
 * a mapping step is required.
 */
package com.vk.stories

import com.vk.dto.common.data.VKList
import com.vk.dto.stories.entities.StoryUserProfile
import io.reactivex.functions.Function

internal object IdentityProfileListMapper : Function<VKList<StoryUserProfile>, VKList<StoryUserProfile>> {
    override fun apply(list: VKList<StoryUserProfile>) = identity(list)
    private fun identity(list: VKList<StoryUserProfile>): VKList<StoryUserProfile> = list
}
