/*
 * Adds the Author overlay to a VideoViewSticker: the video's preview or grey box is drawn first,
 * and the avatar, name and spinner go on top. hasMusic is always copied, while showOnlyFirstFrame
 * goes only into a newly made copy. After that, VideoViewSticker and CanvasSticker copy the
 * preview, the cached file, the matrix and the alpha.
 */
package com.vk.attachpicker.stickers.reply

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.vk.attachpicker.stickers.ISticker
import com.vk.attachpicker.stickers.VideoViewSticker

/** The answered video story: its video with the author; showOnlyFirstFrame holds the first frame. */
class ReplyVideoViewSticker(context: Context, params: VideoParams, private val name: String?,
                            showOnlyFirstFrame: Boolean = true) : VideoViewSticker(context, params), ReplySticker {
    var showOnlyFirstFrame = showOnlyFirstFrame
        private set
    private val author = ReplySticker.Author(name)
    var hasMusic = false
        private set

    fun setShowOnlyFirstFrame(value: Boolean) {
        showOnlyFirstFrame = value
    }

    fun setHasMusic(value: Boolean) {
        hasMusic = value
    }

    /** False: an endless spinner; true: the progress set. */
    fun setDeterminateProgress(determinate: Boolean) {
        // Turning determinate on keeps any progress already set and lifts -1 to 0, so the ring
        // starts empty instead of staying a full circle.
        if (!determinate) author.progress = -1 else if (author.progress < 0) author.progress = 0
    }

    /** 0..100. */
    fun setProgress(progress: Int) {
        author.progress = progress
    }

    override fun setLoadingVisible(visible: Boolean) {
        author.loading = visible
    }

    override fun setAvatarBitmap(bitmap: Bitmap) {
        author.avatar = bitmap
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        author.draw(canvas, originalWidth, originalHeight)
    }

    override fun copy(sticker: ISticker?): ISticker {
        val target = (sticker ?: ReplyVideoViewSticker(context, params, name, showOnlyFirstFrame)) as ReplyVideoViewSticker
        author.copyTo(target.author)
        target.hasMusic = hasMusic
        return super.copy(target)
    }
}
