package com.vk.search.models

import com.vk.dto.stories.model.StoryEntry

/** A stories block: its stories and the title over them. */
class StoryElongatedData(val stories: List<StoryEntry>, val header: String?)
