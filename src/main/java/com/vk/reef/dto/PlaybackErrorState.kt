/*
 * Records a playback failure as a ReefState: a required integer code plus an optional description.
 */
package com.vk.reef.dto

data class PlaybackErrorState(
    val errorCode: Int,
    val errorDescription: String?,
) : ReefState() {
    override fun toString(): String {
        return "PlaybackErrorState(errorCode=$errorCode, errorDescription=$errorDescription)"
    }
}
