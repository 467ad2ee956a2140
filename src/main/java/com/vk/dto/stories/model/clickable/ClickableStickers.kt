package com.vk.dto.stories.model.clickable

/** The clickable stickers a published story carries. */
class ClickableStickers(val stickers: List<ClickableSticker>) {
    fun hasMusic() = getMusic() != null

    fun getMusic() = stickers.firstOrNull { it is ClickableMusic } as ClickableMusic?
}
