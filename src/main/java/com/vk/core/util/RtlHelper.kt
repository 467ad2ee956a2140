package com.vk.core.util

import android.text.TextDirectionHeuristics

/** Text direction of a text, by its first strong character. */
object RtlHelper {
    @JvmStatic
    fun isRtl(text: CharSequence): Boolean = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(text, 0, text.length)
}
