package com.vk.stories.targets

import com.vk.dto.group.Group

/** One page of story receivers: dialogs and people to send to, and the communities one may post as. */
data class StoryReceiverTarget(val page: Int, val receivers: List<Any>, val groups: List<Group>)
