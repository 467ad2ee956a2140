package com.vk.dto.stories.model.clickable

/** A mini-app sticker on a story. */
class ClickableApp(val id: Int)
