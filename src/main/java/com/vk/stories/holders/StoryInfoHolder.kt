package com.vk.stories.holders

/** How a stories strip draws its items. */
class StoryInfoHolder(val viewType: ViewType = ViewType.CIRCLE) {
    enum class ViewType { CIRCLE, RECT, RECT_AVATAR, SMALL_RECT_AVATAR, DISCOVER, TALL_RECT_AVATAR }

    companion object {
        @JvmStatic
        fun forDiscover() = StoryInfoHolder(ViewType.DISCOVER)
    }
}
