package com.vk.stories.clickable

import android.graphics.Typeface
import com.vk.core.ui.Font
import com.vk.core.util.Screen

/** Shared settings of the clickable story stickers. */
class StoryClickableController {
    companion object {
        @JvmStatic
        fun typeface(): Typeface = Font.typeface

        /** The widest a one-line sticker text may be: the screen width less 32 dp at each side. */
        @JvmStatic
        fun maxTextWidth(): Int = Screen.width() - Screen.dp(64)
        /** Clickable stickers (and web apps' story boxes with them) are part of this app version. */
        @JvmStatic
        fun isEnabled(): Boolean = true
    }
}
