/*
 * Search screen with a MilkshakeSearchView over a ViewPager of four tab fragments built by
 * factories. Typed text that differs from the current query is posted as SearchQueryEvent. Each
 * such event, typed or from a tab, updates the query, syncs the bar and pushes the query into the
 * attached tabs.
 */
package com.vk.search.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerTabStrip
import androidx.viewpager.widget.ViewPager
import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.core.extensions.subscribeNext
import com.vk.core.fragments.BaseFragment
import com.vk.core.view.search.MilkshakeSearchView
import com.vk.extensions.bindTo
import com.vk.navigation.Navigator
import com.vk.search.SearchPage

/**
 * The search screen: a search bar over the tabs (people and communities, games, music, news). Typed
 * text goes to the tabs as SearchQueryEvent; a query a tab sends (a music hint) fills the bar.
 */
class DiscoverSearchFragment : BaseFragment() {
    class SearchQueryEvent(val query: String)
    class RetryEvent
    class SearchRefreshEvent

    var viewPager: ViewPager? = null
    var searchContainer: View? = null
    private var query = ""
    /**
     * The list order fixes the pager positions and titles, so position 0 is the people tab that
     * selectFirstTab shows.
     */
    private val tabs = listOf<Pair<Int, () -> Fragment>>(R.string.discover_search_tab_people to DefaultTabFactory,
        R.string.discover_search_tab_games to AppsTabFactory, R.string.discover_search_tab_music to MusicTabFactory(false),
        R.string.discover_search_tab_news to NewsTabFactory)

    /**
     * Does nothing before the view is created or after it has gone.
     */
    fun selectFirstTab() {
        viewPager?.currentItem = 0
    }

    /** Fades the search bar in. */
    fun animateReveal(view: View) {
        // Alpha is zeroed before the 300 ms animator starts, so the bar does not flash at full
        // opacity before the first update.
        view.alpha = 0f
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener(AlphaAnimatorListener(view))
            start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val searchView = MilkshakeSearchView(inflater.context)
        val pager = ViewPager(inflater.context).apply { id = R.id.discover_search_pager }
        pager.addView(PagerTabStrip(inflater.context), ViewPager.LayoutParams().apply { gravity = Gravity.TOP })
        // A limit of 3 for four tabs keeps every tab fragment alive, so the loop over the child
        // fragments reaches all of them.
        pager.offscreenPageLimit = tabs.size - 1
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = tabs.size
            // The factory runs only when the pager has no fragment for that position yet.
            override fun getItem(position: Int) = tabs[position].second()
            override fun getPageTitle(position: Int) = getString(tabs[position].first)
        }
        searchContainer = searchView
        viewPager = pager
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchView)
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val searchView = searchContainer as MilkshakeSearchView
        // This filter stops echoes. A suggestion posting "cats" sets query to "cats", and setQuery
        // makes the bar emit "cats", which matches and is not posted again.
        searchView.queryChanges().filter { it != query }.subscribeNext { RxBus.instance.post(SearchQueryEvent(it)) }.bindTo(this)
        RxBus.instance.events().filter(SearchQueryPredicate.instance).subscribeNext {
            // Assigned before setQuery so that the filter above already sees the new value.
            query = (it as SearchQueryEvent).query
            // Setting the bar only when it differs leaves the user's own typed text untouched.
            if (searchView.getQuery() != query) searchView.setQuery(query)
            for (tab in childFragmentManager.fragments) {
                (tab as? SearchPage)?.setQuery(query)
                (tab as? DiscoverNewsSearchFragment)?.onTagClicked(query)
            }
        }.bindTo(this)
        SearchViewRevealAction(searchView, this).invoke()
    }

    class Builder : Navigator(DiscoverSearchFragment::class.java)
}
