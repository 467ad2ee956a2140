package com.vk.bridges

import com.vk.core.preference.Preference

/** The video part of the app as other parts see it. */
object VideoBridge {
    @JvmStatic
    fun get(): VideoBridge = this

    /** Whether the app's own video section is on (setting "video_enabled", on by default). */
    val isVideoEnabled: Boolean
        get() = Preference.getDefault().getBoolean("video_enabled", true)
}
