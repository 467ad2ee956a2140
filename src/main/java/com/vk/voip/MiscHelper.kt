package com.vk.voip

/** Small formatting helpers of the call screen. */
object MiscHelper {
    /** 65 gives "1:05". */
    fun formatDuration(seconds: Int): String = String.format("%d:%02d", seconds / 60, seconds % 60)
}
