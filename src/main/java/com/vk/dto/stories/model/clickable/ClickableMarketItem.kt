package com.vk.dto.stories.model.clickable

/** A product or link sticker: opens the product (owner and product ids) or the link. */
data class ClickableMarketItem(
    val productId: Int?,
    val ownerId: Int?,
    val link: String?,
    override val points: List<ClickablePoint> = emptyList()
) : ClickableSticker() {
    override fun withPoints(points: List<ClickablePoint>) = copy(points = points)
}
