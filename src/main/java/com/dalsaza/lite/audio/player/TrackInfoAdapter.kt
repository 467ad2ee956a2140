/*
 * Keeps one TrackInfo entry per queued track, plus a current TrackInfo that is set separately.
 * setTracks rebuilds the list. It reuses the current entry for the track it already wraps and
 * builds fresh entries through the callback given at construction. Lookups read the list by
 * zero-based index or by one-based position.
 */
package com.dalsaza.lite.audio.player

import com.vk.core.extensions.CollectionExt
import com.vk.dto.music.MusicTrack
import com.vk.music.player.PlayerTrack
import com.vk.music.player.TrackInfo

class TrackInfoAdapter(private val trackInfoFactory: TrackInfo.Callback) {
    private val trackInfos = mutableListOf<TrackInfo>()
    private var currentTrackInfo: TrackInfo? = null

    private fun createPlayerTrack(musicTrack: MusicTrack, index: Int): PlayerTrack {
        return PlayerTrack(index, musicTrack)
    }

    private fun obtainTrackInfo(
        track: MusicTrack,
        index: Int,
        currentTrackInfo: TrackInfo?
    ): TrackInfo {
        // Reuse needs the current entry's track to equal the incoming one; only its index changes,
        // so its progress carries over.
        return if (currentTrackInfo?.getMusicTrack() == track) checkNotNull(currentTrackInfo).apply {
            getPlayerTrack()?.setIndex(
                index
            )
        } else {
            TrackInfo(2, trackInfoFactory).apply {
                setPlayerTrack(createPlayerTrack(track, index))
                // A new entry starts at progress 0 out of the track duration times 1000, so a
                // duration of 180 gives 180000.
                setProgress(0, (track.duration * 1000).toLong())
            }
        }
    }

    fun getTrackInfo(playerTrackPosition: Int): TrackInfo? {
        // Positions start at 1, so position 1 reads slot 0; 0 or below, or past the end, gives null.
        val index = playerTrackPosition - 1
        return if (index < 0 || index >= trackInfos.size) null else trackInfos[index]
    }

    fun clearTrackInfos() {
        trackInfos.clear()
    }

    fun setCurrentTrackInfo(currentTrackInfo: TrackInfo?) {
        this.currentTrackInfo = currentTrackInfo
    }

    fun setTracks(tracks: List<MusicTrack>) {
        // An empty list returns early and keeps the old entries instead of clearing them.
        if (tracks.isEmpty()) {
            return
        }
        clearTrackInfos()
        val tracks2 = CollectionExt.copy(tracks)
        // The callback is told the count before any entry is built.
        trackInfoFactory.setTrackCount(tracks2.size)
        tracks2.forEachIndexed { index, musicTrack ->
            trackInfos.add(
                obtainTrackInfo(
                    musicTrack,
                    index,
                    currentTrackInfo
                )
            )
        }
    }

    /**
     * Checks run in order: an empty list, or an index at or past the size, gives null; then any
     * negative index returns the current entry. So -1 on a three-entry list gives the current
     * entry, but on an empty list gives null.
     */
    fun getTrackInfoAt(index: Int): TrackInfo? = if (trackInfos.isEmpty()) {
        null
    } else if (trackInfos.size <= index) {
        null
    } else if (index < 0) {
        currentTrackInfo
    } else {
        trackInfos[index]
    }

    /**
     * Throws if any stored entry has no player track.
     */
    val playerTracks: List<PlayerTrack>
        get() = trackInfos.mapTo(mutableListOf()) { it.getPlayerTrack()!! }

    fun getCurrentTrackInfo(): TrackInfo? = currentTrackInfo

    val currentPlayerTrack: PlayerTrack?
        get() = currentTrackInfo?.getCurrentPlayerTrack()
}
