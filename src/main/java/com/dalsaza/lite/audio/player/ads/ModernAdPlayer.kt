/*
 * Puts a main track player (id 0) and a lazily created ad player (id 1) behind one
 * MediaPlayerHelperI, and plays preroll, midroll and postroll audio ads around tracks. Both
 * players report back to this class as their listener, and it filters, delays or forwards their
 * events to the outer listener. While an AudioAd is active, volume, position, duration, seeking
 * and skipping go to the ad side; otherwise they go to the main player. playState tracks what
 * callers asked for, and a pause requested during an ad is stored and applied by
 * pausePlaybackForAd when the ad ends.
 */
package com.dalsaza.lite.audio.player.ads

import android.content.Context
import com.my.target.instreamads.InstreamAudioAdPlayer
import com.vk.dto.account.AudioAdConfig
import com.vk.dto.music.MusicTrack
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.logger.MusicLogger
import com.vk.music.player.PlayState
import com.vk.music.player.PlayerAction
import com.dalsaza.lite.audio.player.MediaPlayerHelperI
import com.dalsaza.lite.audio.player.MediaPlayerHelperI.MediaPlayerHelperListener

class ModernAdPlayer(
    private val playerType: MediaPlayerHelperI.Type,
    private val context: Context,
    private val adsEnabledProvider: () -> Boolean,
    private val listener: MediaPlayerHelperListener,
    private val isAudioService: Boolean
) : MediaPlayerHelperI,
    MediaPlayerHelperListener,
    AudioAd.Listener,
    AudioAd.PlayerProvider {

    /**
     * Replaced on each play with ads enabled, and read by every routing method through
     * AudioAd.isActive.
     */
    private var audioAd: AudioAd? = null
    /**
     * Created with id 0 and this class as its listener, so its callbacks pass through the
     * overrides below.
     */
    private val audioPlayer: MediaPlayerHelperI =
        MediaPlayerHelperI.Factory.create(playerType, context, 0, this, isAudioService)
    /**
     * Built on first access with id 1; release, stop, setVolume and getAdPlayer all read it, so
     * any of them creates it.
     */
    private val playerAdLazy by lazy {
        MusicLogger.debug("create player advertising")
        InstreamAudioAdPlayerAdapter(playerType, context, 1, this, isAudioService)
    }
    private val playerAd: InstreamAudioAdPlayerAdapter
        get() = playerAdLazy

    /**
     * State as callers see it, which can differ from the inner players' states while an ad plays.
     */
    private var playState: PlayState = PlayState.IDLE

    /**
     * Set with pendingAdResume by pauseWithCallback during an ad, and cleared by resume or
     * pausePlaybackForAd.
     */
    private var pendingResumeCallback: Runnable? = null
    private var pendingAdResume: Boolean = false

    private fun playWithPrerollAd(
        track: MusicTrack,
        i: Int,
        s: String?,
        context: MusicPlaybackLaunchContext?
    ) {
        // Set to PLAYING before the ad starts, so the finish callback can tell whether playback
        // was stopped or paused meanwhile.
        playState = PlayState.PLAYING
        // The main player is stopped and any earlier ad released, so only the new preroll plays.
        audioPlayer.stop()
        audioAd?.release()
        val ad = AudioAd(this.context, track, this, this, context)
        ad.showAd(AudioAdConfig.Type.PREROLL, object : AudioAd.OnAdFinishedListener {
            override fun onAdFinished() {
                try {
                    // The track starts only if playback was not stopped during the ad, and not
                    // when a pause was pending, since pausePlaybackForAd applies it instead. A
                    // PAUSED state starts the track and pauses it right away.
                    if ((playState.isPlaying() || playState == PlayState.PAUSED) && !pausePlaybackForAd()) {
                        val mediaPlayerHelperI = audioPlayer
                        mediaPlayerHelperI.playTrack(track, i, s, context)
                        if (playState == PlayState.PAUSED) {
                            mediaPlayerHelperI.pause()
                        }
                    }
                } catch (e: Exception) {
                    // A failure while starting the track is logged and reported as an unknown
                    // error from this wrapper.
                    MusicLogger.error(e)
                    onError(this@ModernAdPlayer, MediaPlayerHelperListener.ErrorType.unknown)
                }
            }
        })
        audioAd = ad
    }

    private fun playDirectly(
        track: MusicTrack,
        i: Int,
        s: String?,
        context: MusicPlaybackLaunchContext?
    ) {
        playState = PlayState.PLAYING
        audioPlayer.playTrack(track, i, s, context)
    }

    override fun getVolume(): Float {
        return if (AudioAd.isActive(audioAd)) {
            playerAd.getVolume()
        } else {
            audioPlayer.getVolume()
        }
    }

    override fun release() {
        MusicLogger.debug()
        audioPlayer.release()
        playerAd.release()
        audioAd?.release()
        audioAd = null
        playState = PlayState.STOPPED
    }

    override fun setVolume(f: Float) {
        audioPlayer.setVolume(f)
        // Both players get the volume, so switching between ad and track keeps the same level.
        playerAd.setVolume(f)
    }

    override fun onPlayerIdChanged(i: Int) {
        listener.onPlayerIdChanged(i)
    }

    override fun play(track: MusicTrack?, parent: String?, context: MusicPlaybackLaunchContext?) {
        playTrack(track, 0, parent, context)
    }

    override fun playTrack(track: MusicTrack?, i: Int, s: String?, context: MusicPlaybackLaunchContext?) {
        if (track == null) {
            MusicLogger.warn("playing track is null")
        } else {
            // The provider is asked on each play, so a change in it applies from the next track.
            if (adsEnabledProvider()) {
                playWithPrerollAd(track, i, s, context)
            } else {
                playDirectly(track, i, s, context)
            }
        }
    }

    override fun onCompletion(mediaPlayerHelperI: MediaPlayerHelperI) {
        // A postroll runs only when ads are enabled, the finished player is the main one and an ad
        // object exists. In that case the outer completion event waits until the postroll
        // finishes.
        if (adsEnabledProvider() && mediaPlayerHelperI.getId() == 0 && audioAd != null) {
            audioAd?.showAd(AudioAdConfig.Type.POSTROLL, object : AudioAd.OnAdFinishedListener {
                override fun onAdFinished() {
                    listener.onCompletion(mediaPlayerHelperI)
                }
            })
        } else {
            listener.onCompletion(mediaPlayerHelperI)
        }
    }

    override fun onBufferingUpdate(mediaPlayerHelperI: MediaPlayerHelperI, i: Int) {
        listener.onBufferingUpdate(mediaPlayerHelperI, i)
    }

    override fun onProgressUpdate(mediaPlayerHelperI: MediaPlayerHelperI, i: Int, position: Long, duration: Long) {
        // Progress from the ad player is dropped, so the outer listener sees only track progress.
        if (isMainPlayerId(mediaPlayerHelperI.getId())) {
            listener.onProgressUpdate(mediaPlayerHelperI, i, position, duration)
        }
    }

    override fun onError(
        mediaPlayerHelperI: MediaPlayerHelperI,
        errorType: MediaPlayerHelperListener.ErrorType
    ) {
        listener.onError(mediaPlayerHelperI, errorType)
    }

    override fun pauseWithCallback(callback: Runnable?): Boolean {
        // While an ad is playing, the pause is only recorded and the ad keeps going. Every branch
        // returns true.
        if (AudioAd.isActive(audioAd) && playState.isPlaying()) {
            pendingResumeCallback = callback
            pendingAdResume = true
            return true
        }
        if (playState != PlayState.STOPPED) {
            val paused = audioPlayer.pauseWithCallback(callback)
            // The state becomes PAUSED only when the inner player reports the pause worked.
            playState = if (paused) PlayState.PAUSED else playState
            return true
        }
        return true
    }

    override fun onAdStateChanged() {
        // Reports 1 while an ad is active and 0 otherwise, matching getId.
        onPlayerIdChanged(if (AudioAd.isActive(audioAd)) 1 else 0)
    }

    override fun setPlaybackSpeed(f: Float) {
        audioPlayer.setPlaybackSpeed(f)
    }

    override fun onPositionChanged(mediaPlayerHelperI: MediaPlayerHelperI, i: Int) {
        // Divided by 1000 with truncation, so 61500 becomes 61. This value is checked against
        // midroll points and passed to showAdAt.
        val roundToInt = i / 1000

        if (mediaPlayerHelperI.getId() == 0 && audioAd?.hasMidrollAt(roundToInt) == true) {
            // The midroll plays only if the main player actually paused. Afterwards the track
            // resumes unless playback was paused or stopped meanwhile, or a pause was pending.
            if (audioPlayer.pause()) {
                audioAd?.showAdAt(
                    AudioAdConfig.Type.MIDROLL,
                    object : AudioAd.OnAdFinishedListener {
                        override fun onAdFinished() {
                            if (playState.isPlaying() && !pausePlaybackForAd()) {
                                audioPlayer.resume()
                            }
                        }
                    },
                    roundToInt
                )
            }

        }
        // The position event is forwarded in every case, including from the ad player.
        listener.onPositionChanged(mediaPlayerHelperI, i)
    }

    override fun seekTo(id: Int): Boolean {
        return if (AudioAd.isActive(audioAd)) {
            // During an ad, seeking needs the ad to allow it and the ad player to accept it.
            audioAd?.isSeekable() == true && playerAd.seekTo(id)
        } else {
            audioPlayer.seekTo(id)
        }
    }

    override fun canSkip(): Boolean {
        return if (AudioAd.isActive(audioAd)) {
            audioAd?.canSkip() == true
        } else {
            true
        }
    }

    override fun skip(): Boolean {
        return if (AudioAd.isActive(audioAd)) {
            // During an ad, true is returned even when the ad does not yet allow a skip and
            // nothing happened.
            if (audioAd?.isSkipAvailable() == true) {
                audioAd?.skip()
            }
            true
        } else {
            audioPlayer.skip()
        }
    }

    override fun pause(): Boolean {
        var resume = false
        // Acts only from PLAYING. A main player that fails to pause but reports STOPPED still
        // counts as paused.
        if (playState == PlayState.PLAYING) {
            resume = if (AudioAd.isActive(audioAd)) {
                audioAd?.pause() == true
            } else {
                if (!audioPlayer.pause()) {
                    audioPlayer.getState() == PlayState.STOPPED
                } else {
                    true
                }
            }
            playState = if (resume) PlayState.PAUSED else playState
        }
        return resume
    }

    override fun getBufferedPercent(): Int {
        return if (AudioAd.isActive(audioAd)) {
            playerAd.getBufferedPercent()
        } else {
            audioPlayer.getBufferedPercent()
        }
    }

    override fun getAdPlayer(): InstreamAudioAdPlayer? {
        return synchronized(this) {
            playerAd
        }
    }

    override fun getCurrentPosition(): Long {
        return if (AudioAd.isActive(audioAd)) {
            playerAd.currentPosition
        } else {
            audioPlayer.currentPosition
        }
    }

    override fun getDuration(): Long {
        return if (AudioAd.isActive(audioAd)) {
            // An active ad with no duration reports 0.
            audioAd?.getDuration()?.toLong() ?: 0
        } else {
            audioPlayer.duration
        }
    }

    override fun getId(): Int = if (AudioAd.isActive(audioAd)) 1 else 0

    /**
     * Null until a first ad has been created.
     */
    fun getPlayerActions(): Array<PlayerAction>? = audioAd?.getPlayerActions()

    override fun getState(): PlayState = playState

    override fun stop() {
        MusicLogger.debug()
        audioPlayer.stop()
        playerAd.stop()
        // Unlike release, audioAd keeps its reference here, so onCompletion can still find a
        // non-null ad.
        audioAd?.release()
        playState = PlayState.STOPPED
    }

    override fun resume(): Boolean {
        // Works only from PAUSED. A successful resume also drops any pause still pending from an
        // ad.
        return if (playState != PlayState.PAUSED) {
            false
        } else {
            val resume = if (AudioAd.isActive(audioAd)) {
                audioAd?.resume() == true
            } else {
                audioPlayer.resume()
            }
            if (resume) {
                pendingResumeCallback = null
                pendingAdResume = false
                playState = PlayState.PLAYING
            }
            resume
        }
    }

    private fun isMainPlayerId(id: Int): Boolean = id == 0

    // Applies a pause that was requested while an ad was playing.
    private fun pausePlaybackForAd(): Boolean {
        // Returns true so the caller neither starts nor resumes the track. The pending flag is
        // cleared once the pause is applied.
        return if (pendingAdResume) {
            audioPlayer.pauseWithCallback(pendingResumeCallback)

            pendingResumeCallback = null
            pendingAdResume = false
            playState = PlayState.PAUSED

            true
        } else false
    }
}
