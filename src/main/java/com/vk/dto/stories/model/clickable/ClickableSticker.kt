package com.vk.dto.stories.model.clickable

/** A tappable area of a published story: its outline on the story and what a tap does. */
abstract class ClickableSticker {
    abstract val points: List<ClickablePoint>

    /** The same action placed on another outline. */
    abstract fun withPoints(points: List<ClickablePoint>): ClickableSticker
}
