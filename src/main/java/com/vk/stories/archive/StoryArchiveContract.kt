/*
 * The presenter side of the archive: its containers, setup and teardown.
 */
package com.vk.stories.archive

import com.vk.dto.stories.model.StoriesContainer

/** The archive screen's presenter. */
interface StoryArchiveContract {
    fun getContainers(): ArrayList<StoriesContainer>
    fun setUp()
    fun onDestroyView()
}
