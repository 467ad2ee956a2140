package com.vk.attachpicker.stickers.post

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import com.vk.attachpicker.stickers.ISticker
import com.vk.stories.clickable.models.post.StoryPostStickerInfo

/** A wall post with a photo: the photo across the top of the card, then the author and the text. */
class StoryPhotoPostSticker(context: Context, info: StoryPostStickerInfo) : StoryPostSticker(context, info) {

    override val headerHeight: Float
        get() = info.photo?.let { originalWidth * it.height / it.width } ?: 0f

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        info.photo?.let { canvas.drawBitmap(it, null, RectF(0f, 0f, originalWidth, headerHeight), null) }
    }

    override fun copy(sticker: ISticker?): ISticker = super.copy(sticker ?: StoryPhotoPostSticker(context, info))
}
