package com.vk.stories.clickable

import android.graphics.Typeface
import com.vk.core.ui.Font

/** Shared settings of the clickable story stickers. */
class StoryClickableController {
    companion object {
        @JvmStatic
        fun typeface(): Typeface = Font.typeface
    }
}
