package com.vk.dto.stories.model.clickable

/** A mention sticker: opens the mentioned profile (or searches the text when there is none). */
data class ClickableMention(
    val profileId: Int?,
    val mention: String,
    val styleId: String?,
    override val points: List<ClickablePoint> = emptyList()
) : ClickableSticker() {
    override fun withPoints(points: List<ClickablePoint>) = copy(points = points)
}
