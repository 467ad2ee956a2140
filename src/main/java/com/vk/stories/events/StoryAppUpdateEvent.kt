package com.vk.stories.events

/** A mini-app sticker of a story changed its unseen-notifications state. */
data class StoryAppUpdateEvent(val storyId: Int, val appId: Int, val hasNotifications: Boolean)
