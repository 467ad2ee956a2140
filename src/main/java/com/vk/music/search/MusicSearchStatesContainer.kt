/*
 * Shows the music search as a scrolling column of text rows, holding either the saved hints or the
 * result state. It installs itself as the results model's onChange handler but redraws only while
 * in the results state, so replies that arrive while hints are shown leave the hints alone.
 */
package com.vk.music.search

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalsaza.lite.R

/** The music search screen: the hints (initial state) or the found tracks (results state), one row each. */
class MusicSearchStatesContainer(
    activity: Activity,
    private val resultsModel: MusicSearchResultsModel,
    private val hintsModel: MusicSearchHintsModel,
    private val onHintClick: (String) -> Unit
) : FrameLayout(activity) {
    private val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private var showingResults = false

    init {
        addView(ScrollView(activity).apply { addView(rows) })
        // Replaces any onChange handler set before, since the model holds only one.
        resultsModel.onChange = { if (showingResults) bindResults() }
    }

    fun showInitialState() {
        showingResults = false
        rows.removeAllViews()
        // Hints are read anew each time, so the newest search appears first.
        hintsModel.hints().forEach { hint -> addRow(hint).setOnClickListener { onHintClick(hint) } }
    }

    fun showResults() {
        showingResults = true
        bindResults()
    }

    fun clear() {
        showingResults = false
        rows.removeAllViews()
    }

    private fun bindResults() {
        rows.removeAllViews()
        // Checked in this order so exactly one status row shows, e.g. a failed reply shows the
        // error text, not the empty text.
        when {
            resultsModel.isLoading -> addRow(context.getString(R.string.music_search_loading))
            resultsModel.error != null -> addRow(context.getString(R.string.music_search_error))
            resultsModel.tracks.isEmpty() -> addRow(context.getString(R.string.music_search_empty))
            else -> resultsModel.tracks.forEach { track -> addRow(track.title).setOnClickListener { resultsModel.play(track) } }
        }
    }

    private fun addRow(text: String): View = TextView(context).apply {
        this.text = text
        setPadding(32, 24, 32, 24)
        rows.addView(this)
    }
}
