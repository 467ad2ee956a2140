package com.vk.dto.stories.model.web

/** A sticker a mini app hands to the story editor: its zones and the width they were measured at. */
class RenderableSticker(val clickableZones: List<ClickableZone>?, val originalWidth: Number?)
