/*
 * Describes one playback moment as a ReefState: item id, bitrate, position, elapsed times, buffer
 * percentage and buffering counters, plus a session sequence id.
 */
package com.vk.reef.dto

data class PlaybackState(
	val id: String?,
	val bitrate: Int?,
	val position: Long?,
	val sessionElapsedTime: Long?,
	val bufferPercent: Float?,
	val bufferingIndex: Int?,
	val bufferingStartedTime: Long?,
	val bufferingElapsedTime: Long?,
	val playbackSessionSequenceId: Int?,
): ReefState() {
	/**
	 * All nine properties are nullable and print as null when absent.
	 */
	override fun toString(): String {
		return "PlaybackState(id=$id, bitrate=$bitrate, position=$position, sessionElapsedTime=$sessionElapsedTime, bufferPercent=$bufferPercent, bufferingIndex=$bufferingIndex, bufferingStartedTime=$bufferingStartedTime, bufferingElapsedTime=$bufferingElapsedTime, playbackSessionSequenceId=$playbackSessionSequenceId)"
	}
}
