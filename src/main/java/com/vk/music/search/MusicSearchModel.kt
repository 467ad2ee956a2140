package com.vk.music.search

/** A music search: its query, results and hints, and who hears of the user's actions in it. */
interface MusicSearchModel {
    interface SearchModelListener {
        fun onUserInteraction()
        fun onHintSuggestionClicked(suggestion: String)
    }

    fun addListener(listener: SearchModelListener)
    fun removeListener(listener: SearchModelListener)
    fun currentQuery(): String?
    fun search(query: String)
}
