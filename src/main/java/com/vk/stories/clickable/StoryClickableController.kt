package com.vk.stories.clickable

import android.graphics.Typeface
import com.vk.core.ui.Font

/** Shared settings of the clickable story stickers. */
class StoryClickableController {
    companion object {
        @JvmStatic
        fun typeface(): Typeface = Font.typeface

        /** Clickable stickers (and web apps' story boxes with them) are part of this app version. */
        @JvmStatic
        fun isEnabled(): Boolean = true
    }
}
