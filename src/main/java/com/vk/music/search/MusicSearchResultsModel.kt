/*
 * Loads tracks from audio.search for a query and keeps the tracks, the loading flag and the error
 * for the screen, calling onChange after each change. Each load cancels any request still running,
 * so a late reply to an old query cannot overwrite newer results.
 */
package com.vk.music.search

import com.vk.api.base.ApiRequest
import com.vk.dto.music.MusicTrack
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/** The tracks found by audio.search for a query; onChange runs when they (or the loading state) change. */
class MusicSearchResultsModel internal constructor(private val onPlay: (MusicTrack, List<MusicTrack>) -> Unit) {
    var tracks: List<MusicTrack> = emptyList()
        private set
    var isLoading = false
        private set
    var error: Throwable? = null
        private set
    var onChange: (() -> Unit)? = null
    private var request: Disposable? = null

    internal fun load(query: String) {
        request?.dispose()
        tracks = emptyList()
        error = null
        // An empty query only clears: loading stays false and no request is made.
        isLoading = query.isNotEmpty()
        onChange?.invoke()
        if (query.isEmpty()) return
        request = SearchRequest(query).toUiObservable().subscribe({
            tracks = it
            isLoading = false
            onChange?.invoke()
        }, {
            error = it
            isLoading = false
            onChange?.invoke()
        })
    }

    /**
     * Passes the current result list along, so the player can go on to the next found track.
     */
    fun play(track: MusicTrack) = onPlay(track, tracks)

    /**
     * Cancels any running request; tracks and flags keep their last values.
     */
    internal fun release() = request?.dispose()

    private class SearchRequest(query: String) : ApiRequest<List<MusicTrack>>("audio.search") {
        init {
            c("q", query)
            b("count", 50)
        }

        override fun a(reply: JSONObject): List<MusicTrack> {
            val items = reply.getJSONObject("response").getJSONArray("items")
            return (0 until items.length()).map { MusicTrack.W.parse(items.getJSONObject(it)) }
        }
    }
}
