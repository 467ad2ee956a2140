/*
 * Plays a playlist through the system media player helper, which reports back to this object as
 * its listener. play stores a copy of the list, the track and the launch context, then starts the
 * track unless told not to. When a track ends, onCompletion plays the next one, so playback runs
 * to the list's end. The other helper events are ignored.
 */
package com.vk.music.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalsaza.lite.audio.player.MediaPlayerHelperI
import com.dalsaza.lite.audio.player.MediaPlayerHelperI.MediaPlayerHelperListener
import com.vk.dto.music.MusicTrack
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.promo.music.MusicPromoHelper

/** Plays a playlist on the system media player, going on to the next track when one ends. */
class PlayerModelImpl(private val context: Context) : PlayerModel, MediaPlayerHelperListener {
    private val main = Handler(Looper.getMainLooper())
    private val helper = MediaPlayerHelperI.Factory.create(MediaPlayerHelperI.Type.SYSTEM, context, 0, this, false)
    var playlist: List<MusicTrack> = emptyList()
        private set
    var track: MusicTrack? = null
        private set
    var launchContext: MusicPlaybackLaunchContext? = null
        private set

    val state: PlayState
        get() = helper.state

    override fun play(track: MusicTrack, playlist: List<MusicTrack>, startPlaying: Boolean, launchContext: MusicPlaybackLaunchContext) {
        this.track = track
        // Copied, so later changes to the caller's list do not alter the playback order.
        this.playlist = ArrayList(playlist)
        this.launchContext = launchContext
        if (!startPlaying) return
        // While the music subscription promo is due it opens first (on the main thread), and the track starts after it.
        if (MusicPromoHelper.shouldShowPromo()) main.post { MusicPromoHelper.showPromoThenRun(context, Runnable { helper.play(track, null, launchContext) }) }
        else helper.play(track, null, launchContext)
    }

    override fun stop() = helper.stop()

    override fun onCompletion(helper: MediaPlayerHelperI) {
        // indexOf finds the first equal track. After the last track getOrNull gives null and
        // playback stops, e.g. the third of 3 tracks gives index 3, which is out of range.
        val next = playlist.getOrNull(playlist.indexOf(track) + 1) ?: return
        play(next, playlist, true, launchContext ?: return)
    }

    override fun onPlayerIdChanged(id: Int) {}
    override fun onBufferingUpdate(helper: MediaPlayerHelperI, percent: Int) {}
    override fun onProgressUpdate(helper: MediaPlayerHelperI, bufferedPercent: Int, position: Long, duration: Long) {}
    override fun onError(helper: MediaPlayerHelperI, errorType: MediaPlayerHelperListener.ErrorType) {}
    override fun onPositionChanged(helper: MediaPlayerHelperI, position: Int) {}
}
