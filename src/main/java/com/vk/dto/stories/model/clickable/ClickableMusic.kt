package com.vk.dto.stories.model.clickable

import com.vk.dto.music.MusicTrack

/** The story's music: the track played from startMs. */
data class ClickableMusic(
    val track: MusicTrack,
    val accessKey: String?,
    val startMs: Int,
    override val points: List<ClickablePoint> = emptyList()
) : ClickableSticker() {
    override fun withPoints(points: List<ClickablePoint>) = copy(points = points)
}
