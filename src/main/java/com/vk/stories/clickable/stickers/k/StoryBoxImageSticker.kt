/*
 * Shows a bitmap story sticker tied to a RenderableSticker. Its draw rect spans the bitmap's pixel
 * size, both clickable-sticker lists come from getClickableStickers2, and color changes are
 * ignored.
 */
package com.vk.stories.clickable.stickers.k

import android.graphics.Bitmap
import com.vk.attachpicker.stickers.BitmapSticker
import com.vk.attachpicker.stickers.ISticker
import com.vk.dto.stories.model.clickable.ClickableSticker
import com.vk.dto.stories.model.web.RenderableSticker

class StoryBoxImageSticker(bitmap: Bitmap, private val renderableSticker: RenderableSticker) : BitmapSticker(bitmap, 0, null, ""), StoryBoxSticker {
    override fun getClickableStickers(): List<ClickableSticker> = getClickableStickers2()
    val maxScaleLimit = 10.0f
    var flagged: Boolean = false
        private set

    override fun getRenderableSticker(): RenderableSticker = renderableSticker

    init {
        // The rect covers the bitmap's pixels; a 300×200 bitmap gives (0, 0, 300, 200).
        getDrawRect().set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    override fun copy(sticker: ISticker?): ISticker {
        // Without a target, copy makes a new sticker that shares the same bitmap and
        // RenderableSticker.
        val s = sticker ?: StoryBoxImageSticker(getBitmap(), getRenderableSticker())
        return super.copy(s as StoryBoxImageSticker)
    }

    /**
     * The call has no effect, so tinting never changes this sticker.
     */
    override fun applyColor(color: Int) {
    }
}
