package com.vk.stories.clickable.models.photo

import android.graphics.Color
import com.vk.core.util.Screen

/** How a photo sticker is framed: rounded corners and a border. */
class PhotoStickerStyle(val cornerRadius: Float, val borderWidth: Float, val borderColor: Int) {
    companion object {
        @JvmStatic
        fun createDefault() = PhotoStickerStyle(Screen.dp(12).toFloat(), Screen.dp(4).toFloat(), Color.WHITE)
    }
}
