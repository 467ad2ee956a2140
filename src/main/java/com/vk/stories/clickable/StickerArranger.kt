package com.vk.stories.clickable

import com.vk.attachpicker.stickers.ISticker

/** Puts a new sticker in its place on a story of width x height. */
fun interface StickerArranger {
    fun arrange(sticker: ISticker, width: Int, height: Int)
}

/** The timer goes centred across, an eighth of the height from the top. */
fun timerStickerArranger() = StickerArranger { sticker, width, height ->
    sticker.stickerMatrix.setTranslate((width - sticker.originalWidth) / 2f, height / 8f)
}
