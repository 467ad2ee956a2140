package com.vk.dto.stories.model.clickable

/** A mini-app sticker on a story: a tap marks the app's notifications on the story seen. */
data class ClickableApp(
    val id: Int,
    override val points: List<ClickablePoint> = emptyList()
) : ClickableSticker() {
    override fun withPoints(points: List<ClickablePoint>) = copy(points = points)
}
