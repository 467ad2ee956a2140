/*
 * Reports one video player's activity to a VigoSession: start opens a session and listener for
 * each new video id, the on* methods forward player callbacks, and stop ends the session. Each
 * public function queues its work on the high-priority executor, so videoId, session and
 * playerListener are touched there, not on the caller thread.
 */
package com.vk.video.metrics

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.vigo.metrics.VigoSession
import com.vigo.metrics.content.VigoPlayerStates
import com.vigo.metrics.listeners.VigoHeartbeatDataProvider
import com.vigo.metrics.listeners.VigoPlayerListener
import com.vk.bridges.VideoBridge
import com.vk.core.concurrent.VkExecutors

class MediaMetricsVideo {

    /**
     * Live playback figures, read by the heartbeat in openSession and by the play, pause and
     * release calls; provider must be assigned before those reads.
     */
    interface PlaybackPositionProvider {
        fun getBufferedPercentage(): Int
        fun getCurrentPosition(): Long
        fun getDuration(): Long
    }

    /**
     * Id whose session is open; null before the first start and after stop, so start can tell a
     * new video from a repeat.
     */
    private var videoId: String? = null
    private var session: VigoSession? = null
    private var playerListener: VigoPlayerListener? = null
    lateinit var provider: PlaybackPositionProvider

    // Player playback states: 1 idle, 2 buffering, 3 ready, 4 ended
    private fun toPlayerState(playerState: Int): VigoPlayerStates {
        // Unknown codes fall back to idle, so 7 gives STATE_IDLE.
        return when (playerState) {
            1 -> {
                VigoPlayerStates.STATE_IDLE
            }
            2 -> VigoPlayerStates.STATE_BUFFERING

            3 -> VigoPlayerStates.STATE_READY

            4 -> VigoPlayerStates.STATE_ENDED

            else -> VigoPlayerStates.STATE_IDLE
        }
    }

    /**
     * Live is checked before autoplay, so a live autoplay video gets the live id; live with video
     * enabled gives S_5D62, and non-live autoplay with video disabled gives S_5D19.
     */
    private fun chooseServiceId(
        autoPlay: Boolean,
        isLive: Boolean,
        referrer: String
    ): MediaMetricsHolder.SVCID {
        return if (isLive) {
            if (VideoBridge.get().isVideoEnabled) {
                MediaMetricsHolder.SVCID.S_5D62
            } else {
                MediaMetricsHolder.SVCID.S_5D22
            }
        } else if (autoPlay) {
            if (VideoBridge.get().isVideoEnabled) {
                MediaMetricsHolder.SVCID.S_5D61
            } else {
                MediaMetricsHolder.SVCID.S_5D19
            }
        } else {
            if (VideoBridge.get().isVideoEnabled) {
                MediaMetricsHolder.SVCID.S_5D60
            } else {
                MediaMetricsHolder.SVCID.S_5D18
            }
        }
    }

    // Maps special quality codes to the value reported to the metrics session
    private fun toQuality(quality: Int): Int {
        // For example -2 gives 100, -3 gives 0, and 48 stays 48.
        return when (quality) {
            -2 -> 100
            -3, -1 -> 0
            else -> quality
        }
    }

    private fun openSession(
        url: String,
        newVideoId: String,
        classId: Int,
        svcid: MediaMetricsHolder.SVCID
    ) {
        // Overwrites the old session reference without ending it; start ends the old one first.
        session = MediaMetricsHolder.vigoBootstrapBuilder.a(svcid.svcid)
        playerListener = session?.a(
            null,
            newVideoId,
            classId.toByte(),
            false,
            object : VigoHeartbeatDataProvider {
                override fun getCurrentPosition(): Long = provider.getCurrentPosition()

                override fun getDuration(): Long = provider.getDuration()

                override fun getBufferedPercentage(): Int = provider.getBufferedPercentage()
            },
            Handler(Looper.getMainLooper())
        )
    }

    fun onBitrateChanged(quality: Int, size: Pair<Int, Int>) {
        executeOnBackground {
            // Only size.second is sent; the quality is narrowed to a byte, so it survives intact
            // only within -128..127.
            session?.a(null, toQuality(quality).toByte(), size.second.toShort())
        }
    }

    fun setHost(uri: Uri) {
        executeOnBackground {
            session?.a(uri)
        }
    }

    fun start(newVideoId: String, url: String, autoPlay: Boolean, referrer: String, isLive: Boolean) {
        executeOnBackground {
            // Checked inside the task; with the toggle off no session is opened, so listener calls
            // find playerListener null.
            if (!MediaMetricsHolder.isAvailable) {
                return@executeOnBackground
            }
            // A repeated start for the same id keeps the current session.
            if (videoId != newVideoId) {
                if (videoId != null) {
                    // stopped here, not queued: a queued stop would run after openSession and end the new session
                    session?.e()
                }

                videoId = newVideoId
                openSession(url, newVideoId, 100, chooseServiceId(autoPlay, isLive, referrer))
            }
        }
    }

    fun stop() {
        executeOnBackground {
            // session and playerListener stay set, so callbacks after stop still reach the old
            // listener until the next start; clearing videoId lets the same id open a fresh
            // session.
            session?.e()
            videoId = null
        }
    }

    fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int,
        duration: Long,
        currentPosition: Long,
        bufferedPercentage: Int
    ) {
        executeOnBackground {
            playerListener?.a(
                    playWhenReady,
                    toPlayerState(playbackState),
                    duration,
                    currentPosition,
                    bufferedPercentage
                )
        }
    }

    fun onPlayerPlay() {
        // Read on the caller thread before queueing, so the values are those at the moment of the
        // call, not after the executor delay.
        val duration = provider.getDuration()
        val currentPosition = provider.getCurrentPosition()

        executeOnBackground {
            playerListener?.b(duration, currentPosition)
        }
    }

    fun onPlayerPaused() {
        val duration = provider.getDuration()
        val currentPosition = provider.getCurrentPosition()

        executeOnBackground {
            playerListener?.a(duration, currentPosition)
        }
    }

    fun onPlayerRelease() {
        val duration = provider.getDuration()
        val currentPosition = provider.getCurrentPosition()

        executeOnBackground {
            playerListener?.c(duration, currentPosition)
        }
    }

    fun onTracksChanged(
        auto: Boolean,
        bitrate: Int,
        height: Int,
        duration: Long,
        currentPosition: Long
    ) {
        executeOnBackground {
            playerListener?.a(auto, bitrate, height, duration, currentPosition)
        }
    }

    fun onLoadingChanged(isLoading: Boolean) {
        executeOnBackground {
            playerListener?.a(isLoading)
        }
    }

    fun onPlayerError(e: Throwable) {
        executeOnBackground {
            playerListener?.a(e)
        }
    }

    fun onPositionDiscontinuity(
        reason: Int,
        currentPosition: Long,
        duration: Long,
        oldPlayerPosition: Long
    ) {
        executeOnBackground {
            playerListener?.a(reason, currentPosition, duration, oldPlayerPosition)
        }
    }

    private fun executeOnBackground(function: () -> Unit) =
        VkExecutors.highPriority().execute {
            function()
        }
}
