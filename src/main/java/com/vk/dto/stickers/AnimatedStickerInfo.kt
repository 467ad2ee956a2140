package com.vk.dto.stickers

/** An animated sticker: its size and its Lottie JSON. */
class AnimatedStickerInfo(val width: Int, val height: Int, val json: String?)
