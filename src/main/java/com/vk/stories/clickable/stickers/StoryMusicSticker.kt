/*
 * Carries a music track as a clickable sticker with no visible content: it has zero size,
 * containsPoint returns false for every point, and it draws nothing. The only clickable it reports
 * is one ClickableMusic for the track at point (0, 0). That list is built once and returned on
 * each call, and copies are made from the same track.
 */
package com.vk.stories.clickable.stickers

import android.graphics.Canvas

import com.vk.attachpicker.stickers.CanvasSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.attachpicker.stickers.text.MakerOfClickableStickers
import com.vk.dto.music.MusicTrack
import com.vk.dto.stories.model.clickable.ClickableMusic
import com.vk.dto.stories.model.clickable.ClickablePoint

class StoryMusicSticker(
    private val track: MusicTrack
) : CanvasSticker(), MakerOfClickableStickers {

    private val clickableMusic = listOf(ClickableMusic(
        track,
        null,
        0,
        listOf(ClickablePoint(0, 0))
    ))

    override val originalWidth: Float = 0f

    override val originalHeight: Float = 0f

    override fun copy(sticker: ISticker?): ISticker {
        val clone = (sticker ?: StoryMusicSticker(track)) as StoryMusicSticker
        super.copy(clone)
        return clone
    }

    override fun containsPoint(x: Float, y: Float): Boolean {
        return false
    }

    override fun drawContent(canvas: Canvas) {
        // Do nothing
    }

    override fun getClickableStickers(): List<ClickableMusic> = clickableMusic
}
