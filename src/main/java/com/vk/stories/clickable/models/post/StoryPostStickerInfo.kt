package com.vk.stories.clickable.models.post

import android.content.Context
import android.graphics.Bitmap
import com.vk.dto.stories.StoryPostInfo

/** What a post sticker shows: the author, the post text (at most MAX_TEXT characters) and the photo, if any. */
class StoryPostStickerInfo(val authorName: String, val text: String, val photo: Bitmap?, val textSize: Float) {

    fun hasPhoto() = photo != null

    companion object {
        private const val MAX_TEXT = 200

        fun create(context: Context, post: StoryPostInfo): StoryPostStickerInfo {
            val text = post.text.orEmpty().let { if (it.length > MAX_TEXT) it.take(MAX_TEXT) + "…" else it }
            return StoryPostStickerInfo(post.authorName.orEmpty(), text, post.photo, 15 * context.resources.displayMetrics.scaledDensity)
        }
    }
}
