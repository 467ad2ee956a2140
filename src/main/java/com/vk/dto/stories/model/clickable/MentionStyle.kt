package com.vk.dto.stories.model.clickable

/** The look of a mention sticker, sent with the story by its id. */
class MentionStyle(val id: String)
