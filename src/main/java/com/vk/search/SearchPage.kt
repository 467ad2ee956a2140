package com.vk.search

/** A discover-search tab that takes the query typed in the host's search bar. */
interface SearchPage {
    fun clearSearch()
    fun setQuery(query: String?)
}
