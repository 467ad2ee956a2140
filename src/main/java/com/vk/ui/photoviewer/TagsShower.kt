package com.vk.ui.photoviewer

import com.vk.dto.tags.Tag

/** Shows the goods tagged on the viewer's photo. */
interface TagsShower {
    fun setTags(tags: List<Tag>?)
    fun show()
}
