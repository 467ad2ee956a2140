/*
 * Hosts the music search fragment in a frame it creates and forwards the search page calls to it.
 * The child is added only on a fresh start; after recreation the fragment manager restores it into
 * the same frame id. Queries and clears are dropped while no child exists.
 */
package com.vk.music.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalsaza.lite.R
import com.vk.core.fragments.FragmentImpl
import com.vk.search.SearchPage
import com.vk.search.fragment.MusicDiscoverSearchFragment

/** The music tab when catalog search is on: shows the music search in its own frame and passes queries to it. */
class MusicDiscoverSearchCatalogFragment : FragmentImpl(), SearchPage {
    /**
     * Looked up on each call rather than kept, so it points at the current, possibly restored,
     * child.
     */
    private val search: SearchPage?
        get() = childFragmentManager.findFragmentById(CONTENT) as? SearchPage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTENT }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // commitNow attaches the child at once, so a query passed right after this finds it.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().add(CONTENT, MusicDiscoverSearchFragment()).commitNow()
    }

    override fun clearSearch() {
        search?.clearSearch()
    }

    override fun setQuery(query: String?) {
        search?.setQuery(query)
    }

    private companion object {
        val CONTENT = R.id.music_search_content
    }
}
