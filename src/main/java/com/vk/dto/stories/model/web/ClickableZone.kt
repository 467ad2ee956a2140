package com.vk.dto.stories.model.web

import com.vk.dto.stories.model.clickable.ClickablePoint
import com.vk.dto.stories.model.clickable.ClickableSticker

/** A tappable part of a mini-app sticker: the action and its outline in the sticker's own pixels. */
class ClickableZone(val action: ClickableSticker, val clickableArea: List<ClickablePoint>)
