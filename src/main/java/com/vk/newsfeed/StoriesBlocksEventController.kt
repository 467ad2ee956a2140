/*
 * Declares the callbacks a stories strip implements to receive feed story events. These cover
 * loaded or filtered lists of story containers, entries marked seen or unseen, and finished
 * uploads.
 */
package com.vk.newsfeed

import com.vk.dto.stories.model.StoriesContainer
import com.vk.dto.stories.model.StoryEntry
import com.vk.stories.StoriesController

/** The feed's stories events, as a stories strip takes them. */
class StoriesBlocksEventController {
    interface StoriesEventListener {
        fun onStoriesLoaded(storiesList: ArrayList<StoriesContainer>)
        fun updateAdapterFilter(storiesList: ArrayList<StoriesContainer>)
        fun markEntryUnseen(entry: StoryEntry)
        fun markEntriesSeen(storyEntries: List<StoryEntry>)
        fun onUploadDone(result: StoriesController.UploadResult)
    }
}
