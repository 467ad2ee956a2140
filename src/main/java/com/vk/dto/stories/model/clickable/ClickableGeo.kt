package com.vk.dto.stories.model.clickable

/** A place sticker: opens the news of the place (the placeId and categoryId of StoryGeoStickerInfo). */
data class ClickableGeo(
    val placeId: Int,
    val categoryId: Int?,
    override val points: List<ClickablePoint> = emptyList()
) : ClickableSticker() {
    override fun withPoints(points: List<ClickablePoint>) = copy(points = points)
}
