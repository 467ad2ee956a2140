package com.vk.dto.stories

import com.vk.api.base.VkPaginationList
import com.vk.dto.geo.GeoLocation
import com.vk.dto.group.Group
import com.vk.dto.newsfeed.entries.NewsEntry
import com.vk.dto.stories.model.StoryEntry

/** A page of a place's news: its entries and the next page's token; the place, its community and stories near it. */
class GeoNewsResponse(
    val nextFrom: String?,
    val items: List<NewsEntry>,
    val place: GeoLocation?,
    val group: Group?,
    val stories: VkPaginationList<StoryEntry>?
)
