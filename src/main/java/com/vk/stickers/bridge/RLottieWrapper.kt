package com.vk.stickers.bridge

/** Names the rendered frames of an animated sticker in the frame cache: one entry per sticker and size. */
object RLottieWrapper {
    @JvmStatic
    fun getCacheKey(id: Int, width: Int, height: Int): String = "${id}_${width}_$height"
}
