/*
 * Ties a search to its results and hints. search records the query, adds its trimmed form to the
 * hints when it is not blank, and reloads the results. Playing a result starts the player with the
 * whole result list and this model's launch context, logs the play with the query, then tells each
 * listener.
 */
package com.vk.music.search

import com.vk.bridges.AuthBridge
import com.vk.music.common.BoomModel
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.player.PlayerModel
import com.vk.music.stats.MusicStatsTracker

/** Searches tracks on the server; playing a found track is a user interaction its listeners hear of. */
class MusicSearchModelImpl(
    private val playbackLaunchContext: MusicPlaybackLaunchContext,
    private val playerModel: PlayerModel,
    private val boomModel: BoomModel,
    private val authBridge: AuthBridge,
    private val statsTracker: MusicStatsTracker
) : MusicSearchModel {
    private val listeners = ArrayList<MusicSearchModel.SearchModelListener>()
    private var query: String? = null
    private val results = MusicSearchResultsModel { track, list ->
        playerModel.play(track, list, true, playbackLaunchContext)
        statsTracker.trackSearchPlay(query.orEmpty(), track.trackKey)
        // Iterates over a copy so a listener may remove itself during the call.
        listeners.toList().forEach { it.onUserInteraction() }
    }
    private val hints = MusicSearchHintsModel()

    fun resultsModel() = results

    fun hintsModel() = hints

    override fun addListener(listener: MusicSearchModel.SearchModelListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: MusicSearchModel.SearchModelListener) {
        listeners.remove(listener)
    }

    override fun currentQuery(): String? = query

    override fun search(query: String) {
        this.query = query
        // Blank queries still reach load, where the empty trimmed text clears the results.
        if (query.isNotBlank()) hints.add(query.trim())
        results.load(query.trim())
    }
}
