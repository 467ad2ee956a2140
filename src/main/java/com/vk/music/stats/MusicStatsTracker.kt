package com.vk.music.stats

import com.vk.log.L

/** Counts music events: a track started from search, by query. */
class MusicStatsTracker {
    fun trackSearchPlay(query: String, trackKey: String) = L.d("music search play", query, trackKey)
}
