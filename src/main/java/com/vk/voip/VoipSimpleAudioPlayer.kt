/*
 * Plays one raw resource at a time with voice-communication attributes; play() does nothing until
 * init() is called, and again after release().
 */
package com.vk.voip

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/** Plays short raw sounds on the call's audio stream, one at a time. */
class VoipSimpleAudioPlayer(private val context: Context) {
    private var player: MediaPlayer? = null
    private var ready = false

    fun init() {
        ready = true
    }

    fun play(rawResId: Int) {
        if (!ready) return
        // Releases any sound still playing, so at most one player exists.
        stop()
        // create() returns null on failure, which leaves player null and plays nothing.
        player = MediaPlayer.create(context, rawResId, AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build(), 0)?.also { it.start() }
    }

    fun stop() {
        player?.release()
        player = null
    }

    fun release() {
        stop()
        ready = false
    }
}
