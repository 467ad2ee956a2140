package com.vk.music.search

import com.vk.core.preference.Preference

/** Hints shown before a search: the latest searched queries, newest first, kept in the preferences. */
class MusicSearchHintsModel internal constructor() {
    private val prefs get() = Preference.getDefault()

    fun hints(): List<String> = prefs.getString(KEY, "").orEmpty().split('\n').filter { it.isNotEmpty() }

    internal fun add(query: String) {
        val list = (listOf(query) + hints().filter { it != query }).take(MAX)
        prefs.edit().putString(KEY, list.joinToString("\n")).apply()
    }

    private companion object {
        const val KEY = "music_search_hints"
        const val MAX = 10
    }
}
