/*
 * Shows a GIF story sticker that also carries the RenderableSticker it was made from. The copy
 * constructor reuses the image result, the source and the same RenderableSticker reference.
 * Clickable-sticker lists come from StoryBoxSticker's implementations.
 */
package com.vk.stories.clickable.stickers.k

import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.vk.attachpicker.stickers.ISticker
import com.vk.dto.stories.model.clickable.ClickableSticker
import com.vk.dto.stories.model.web.RenderableSticker
import com.vk.stories.clickable.stickers.StoryGifSticker

class StoryBoxGifSticker(result: AnimatedImageResult, source: String, private val renderableSticker: RenderableSticker) : StoryGifSticker(result, source), StoryBoxSticker {
    constructor(sticker: StoryBoxGifSticker) : this(sticker.getImageResult(), sticker.getSource(), sticker.renderableSticker)

    override fun copy(sticker: ISticker?): ISticker {
        // With no target, copy builds a fresh duplicate and lets super.copy fill it; a non-null
        // target of another type throws ClassCastException at the cast.
        val s = sticker ?: StoryBoxGifSticker(this)
        return super.copy(s as StoryBoxGifSticker)
    }

    /**
     * The super<StoryBoxSticker> qualifier selects the interface's implementation.
     */
    override fun getClickableStickers(): List<ClickableSticker> = super<StoryBoxSticker>.getClickableStickers()

    override fun getClickableStickers2(): List<ClickableSticker> = super<StoryBoxSticker>.getClickableStickers2()

    override fun getRenderableSticker(): RenderableSticker = renderableSticker
}
