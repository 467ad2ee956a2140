/*
 * Base for one search tab that reloads its list from events on RxBus. A query event stores the
 * query, then calls reloadSearch. Events that pass EventPredicate reload the pagination helper
 * directly. Each view gets a new RecyclerPaginatedView wired to the fragment-lifetime adapter,
 * with a helper from the subclass that is released when the view goes.
 */
package com.vk.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.core.extensions.subscribeNext
import com.vk.core.fragments.BaseFragment
import com.vk.core.ui.tracking.UiTracker
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.extensions.bindTo
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.search.adapter.BaseSearchAdapter

/**
 * A tab of the search screen: it searches for the query the screen sends on the bus
 * (SearchQueryEvent) and loads again on RetryEvent.
 */
abstract class BaseSearchFragment<A : BaseSearchAdapter> : BaseFragment() {
    /**
     * Written only by the query subscription and empty until the first event.
     */
    var query: String = ""
        private set
    /**
     * Lives with the fragment, not the view, so a rebuilt view shows the same adapter.
     */
    val adapter: A by lazy { createAdapter() }
    /**
     * Non-null only between onCreateView and onDestroyView, so a reload outside that window does
     * nothing.
     */
    var paginationHelper: PaginationHelper? = null
        private set
    var recyclerPaginatedView: RecyclerPaginatedView? = null

    abstract fun createAdapter(): A

    abstract fun createPaginationHelper(recyclerPaginatedView: RecyclerPaginatedView): PaginationHelper

    /**
     * The default ignores the passed query and only reloads the helper.
     */
    open fun reloadSearch(query: String) {
        paginationHelper?.reload()
    }

    open fun clearSearch() {
        adapter.clear()
    }

    fun initPaginatedView(view: RecyclerPaginatedView) {
        view.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR).build()
        view.setAdapter(adapter.recyclerAdapter)
        // Comes last because the helper is handed the view after its layout and adapter are set.
        paginationHelper = createPaginationHelper(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.instance.events().filter(SearchQueryPredicate.instance).subscribeNext {
            // Stored before reloadSearch, so an override reading query sees the new value.
            query = (it as DiscoverSearchFragment.SearchQueryEvent).query
            reloadSearch(query)
        }.bindTo(this)
        RxBus.instance.events().filter(EventPredicate.instance).subscribeNext { paginationHelper?.reload() }.bindTo(this)
    }

    /** The screen this tab reports itself as when shown. */
    open fun fillTrackingScreen(screen: UiTrackingScreen) {}

    override fun onResume() {
        super.onResume()
        UiTracker.onScreenShown(UiTrackingScreen().also { fillTrackingScreen(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = RecyclerPaginatedView(inflater.context)
        view.id = R.id.paginated_view
        recyclerPaginatedView = view
        initPaginatedView(view)
        return view
    }

    /**
     * The helper is released before its reference is dropped and before super tears the view down.
     */
    override fun onDestroyView() {
        paginationHelper?.release()
        paginationHelper = null
        recyclerPaginatedView = null
        super.onDestroyView()
    }
}
