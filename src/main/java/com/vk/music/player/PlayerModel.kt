package com.vk.music.player

import com.vk.dto.music.MusicTrack
import com.vk.music.common.MusicPlaybackLaunchContext

/** The music player: plays a track of a playlist, tagged with where it was started. */
interface PlayerModel {
    fun play(track: MusicTrack, playlist: List<MusicTrack>, startPlaying: Boolean, launchContext: MusicPlaybackLaunchContext)

    fun stop()
}
