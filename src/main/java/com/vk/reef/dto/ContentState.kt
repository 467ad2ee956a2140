/*
 * A recorded playback state: the content kind and the video quality, each with its own unknown
 * value.
 */
package com.vk.reef.dto

data class ContentState(
    val type: Type,
    val quality: Quality,
) : ReefState() {
    enum class Type {
        UNDEFINED,
        VIDEO,
        GIF,
        LIVE,
    }

    enum class Quality {
        UNKNOWN,
        AUTO,
        P144,
        P240,
        P360,
        P480,
        P720,
        P1080,
        P1440,
        P2160,
    }
}
