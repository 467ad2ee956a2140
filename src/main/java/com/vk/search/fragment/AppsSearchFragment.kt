/*
 * Searches mini apps, or games when the isGame argument is set, as a paginated list. Pages of 30
 * come from SearchApps by offset. The first page clears the adapter, and onNewData appends each
 * result, records the total count and keeps the subscription so that reloadSearch can drop a stale
 * request before reloading. The inner adapter builds holders by view type, adds a recent-items
 * header with a clear action and a recommendations separator, and supplies milkshake decoration
 * types. In game mode the fragment also shows an options menu that opens other game screens.
 */
package com.vk.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.apps.AppsClearRecents
import com.vk.api.search.SearchApps
import com.vk.common.items.RecyclerItem
import com.vk.common.widget.HeaderHolder
import com.vk.core.extensions.wrapProgress
import com.vk.core.ui.MilkshakeDecoration
import com.vk.core.ui.MilkshakeProvider
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.ui.tracking.UiTracker
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.util.Screen
import com.vk.dto.common.data.VKList
import com.vk.dto.discover.search.SearchAppItem
import com.vk.dto.discover.search.SearchGameListItem
import com.vk.dto.discover.search.SearchRecentAppsItems
import com.vk.extensions.bindTo
import com.vk.lists.HeaderAdapter
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.buildAndAttach
import com.vk.log.L
import com.vk.navigation.Navigator
import com.vk.search.adapter.BaseSearchAdapter
import com.vk.search.holder.AppSearchHolder
import com.vk.search.holder.SearchGameListHolder
import com.vk.search.holder.SearchRecentAppHeader
import com.vk.search.holder.SearchRecentAppsHolder
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.scheme.SchemeStatEx
import com.dalsaza.lite.R
import com.dalsaza.lite.data.Games
import com.dalsaza.lite.general.fragments.CategoryGamesListFragment
import com.dalsaza.lite.general.fragments.GamesRequestFragment
import com.dalsaza.lite.general.fragments.RecommendedGamesListFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AppsSearchFragment : BaseSearchFragment<BaseSearchAdapter>(), PaginationHelper.PaginationListener<VKList<RecyclerItem>> {
    /**
     * Holds the latest page subscription, so that a new query can cancel a response that is still
     * in flight for the previous one.
     */
    private var disposable : Disposable? = null
    /**
     * Read from the arguments in onAttach. The adapter's recent-items header reads it when the
     * adapter is built, so an adapter created before onAttach would still see false.
     */
    private var isGame : Boolean = false

    public override fun reloadSearch(query : String) {
        // Disposing first stops a late page for the old query from being appended after the reload
        // starts.
        disposable?.dispose()
        paginationHelper?.reload()
    }

    public override fun createAdapter() = AppSearchAdapter()

    public override fun createPaginationHelper(view : RecyclerPaginatedView) : PaginationHelper =
        PaginationHelper.createWithOffset(this)
            .setPageSize(30)
            .setReloadOnBindDelay(300L)
            .buildAndAttach(view)

    public override fun loadNext(offset : Int, helper : PaginationHelper) : Observable<VKList<RecyclerItem>> =
        SearchApps(query, UiTracker.currentRef(), helper.getPageSize(), offset, isGame).toUiObservable()

    public override fun loadFirstPage(helper : PaginationHelper, fromReload : Boolean) : Observable<VKList<RecyclerItem>> =
        loadNext(0, helper).doOnNext { adapter.clear() }

    public override fun fillTrackingScreen(screen : UiTrackingScreen) {
        screen.setEventScreen(if (isGame) SchemeStat.EventScreen.SEARCH_GAMES else SchemeStat.EventScreen.SEARCH_MINI_APPS)
    }

    public override fun onNewData(observable : Observable<VKList<RecyclerItem>>, fromReload : Boolean, paginationHelper : PaginationHelper) {
        val disposable = observable.subscribe(Consumer { list : VKList<RecyclerItem> ->
            if (fromReload) clearSearch()
            adapter.appendItems(list)
            // The server's total, not the number of rows loaded so far, tells the helper when to
            // stop paging.
            paginationHelper.setTotalCount(list.total)
        }, ErrorLogger)
        disposable.bindTo(this)
        this.disposable = disposable
    }

    public override fun onAttach(context : Context) {
        super.onAttach(context)
        // This throws if the fragment has no arguments. A missing key falls back to app mode.
        isGame = arguments!!.getBoolean(ARG_IS_GAME, false)
        // Only game mode has an options menu.
        setHasOptionsMenu(isGame)
    }

    /** The games screen's menu: the games catalogue, the recommended games and the game invitations. */
    override fun onCreateOptionsMenu(menu : Menu, inflater : MenuInflater) = inflater.inflate(R.menu.games, menu)

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        when (item.itemId) {
            R.id.games_catalog -> CategoryGamesListFragment.Builder()
            R.id.games_recommended -> RecommendedGamesListFragment.RecommendedGamesListNavigator()
            R.id.games_requests -> Navigator(GamesRequestFragment::class.java).apply { args.putAll(GamesRequestFragment.createArguments(null, "games")) }
            else -> return super.onOptionsItemSelected(item)
        }.open(requireContext())
        return true
    }

    public override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? =
        super.onCreateView(inflater, container, savedInstanceState).apply { recyclerPaginatedView?.recyclerView?.setPadding(0, 0, 0, Screen.dp(8)) }

    public override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (MilkshakeHelper.isEnabled()) {
            val milkshakeDecoration = MilkshakeDecoration()
            // The cast holds because createAdapter returns AppSearchAdapter, which implements
            // MilkshakeProvider.
            milkshakeDecoration.setProvider(adapter as MilkshakeProvider)
            recyclerPaginatedView?.recyclerView?.addItemDecoration(milkshakeDecoration)
        }
    }

    public override fun setUserVisibleHint(isVisibleToUser : Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reports the search screen as shown each time it becomes visible, with the current
        // tracking ref.
        if (isVisibleToUser) Games.trackSearchShown(UiTracker.currentRef())
    }

    companion object {
        /**
         * The same key is written by Builder and read in onAttach.
         */
        val ARG_IS_GAME = "isGame"
    }

    inner class AppSearchAdapter : BaseSearchAdapter(), MilkshakeProvider {
        init {
            // The header is told the mode so it can match it, and its clear action calls
            // clearRecentApps.
            addHeader(SearchRecentAppHeader(requireContext(), isGame) { clearRecentApps() })
            addHeader(RecommendationsHeader(requireContext()))
        }

        // Removes the first recent-items row of the current mode and clears the recents on the server.
        private fun clearRecentApps() {
            // Recent rows are view type 7 in game mode and 10 in app mode.
            list.forEachIndexed { index, item ->
                if (item != null && (isGame && item.getViewType() == 7 || !isGame && item.getViewType() == 10)) {
                    removeItemAt(index)
                    // The server-side clear uses the scope "html5" for games and "vk_apps" for
                    // apps. It shows a progress indicator, ignores both the result and any error,
                    // and its subscription is tied to the fragment's lifetime.
                    val disposable = AppsClearRecents(if (isGame) "html5" else "vk_apps").toUiObservable()
                        .wrapProgress(this@AppsSearchFragment.requireContext())
                        .subscribe({}, {})
                    disposable.bindTo(this@AppsSearchFragment)
                    // Returning right after the removal ends the loop, so only one row is dropped
                    // and no index from before the removal is reused.
                    return
                }
            }
        }

        // 10: recent apps, 9: single app, 7: game list
        public override fun createViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder? = when (viewType) {
            // Any other view type yields null.
            10 -> SearchRecentAppsHolder(parent)
            9 -> AppSearchHolder(parent)
            7 -> SearchGameListHolder(parent, SchemeStatEx.screenRef(SchemeStat.EventScreen.SEARCH_GAMES))
            else -> null
        }

        public override fun bindItem(holder : RecyclerView.ViewHolder, item : RecyclerItem) {
            // Each holder binds only an item of its matching class. A mismatched item is left
            // unbound without an error, and other holders fall through to the base adapter.
            if (holder is SearchGameListHolder) {
                (item as? SearchGameListItem)?.let { holder.bind(it) }
            } else if (holder is SearchRecentAppsHolder) {
                (item as? SearchRecentAppsItems)?.let { holder.bind(it) }
            } else if (holder is AppSearchHolder) {
                (item as? SearchAppItem)?.let { holder.bind(it) }
            } else {
                super.bindItem(holder, item)
            }
        }

        /**
         * Position 0 gets type 1 only while milkshake is enabled. Any other position gets 1 when
         * it has no list item and 0 otherwise. For example, position 3 with a null item gives 1.
         */
        public override fun milkshakeTypeAt(position : Int) : Int =
            if (position == 0) if (MilkshakeHelper.isEnabled()) 1 else 0 else if (getItemOrNull(position) == null) 1 else 0

        /**
         * Every position gets the same offset of 8.
         */
        fun getMilkshakeOffset(position : Int) : Int = 8
    }

    /**
     * Separator titled with the recommendations string. It is placed only where the list changes
     * from a recent-apps row or a game-list row to a single-app row.
     */
    class RecommendationsHeader constructor(context : Context) : HeaderAdapter.HeaderProvider<RecyclerItem>() {
        private val title = context.getString(R.string.discover_search_recommendations)

        public override fun createHolder(parent : ViewGroup) = HeaderHolder(parent, layoutId = R.layout.primary_list_separator)
        public override fun bindHolder(holder : RecyclerView.ViewHolder?, position : Int) = (holder as HeaderHolder).setTitle(title)
        /**
         * It never appears at the very start or end of the list.
         */
        public override fun showBeforeFirst(currentItem : RecyclerItem?) = false
        public override fun showAfterLast(currentItem : RecyclerItem?) = false
        public override fun showBetween(previousItem : RecyclerItem?, currentItem : RecyclerItem?, previousPosition : Int, currentPosition : Int) =
            if ((previousItem?.getViewType() == 7 || previousItem?.getViewType() == 10) && currentItem?.getViewType() == 9) true else false
        /**
         * The separator's own header view type.
         */
        public override fun getViewType() = 2
    }

    /**
     * Error handler for page subscriptions. It only logs the throwable through L.e.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t : Throwable) = L.e(t)
    }

    class Builder : Navigator(AppsSearchFragment::class.java) {
        /**
         * Stores the mode under ARG_IS_GAME and returns the same builder, so calls can be chained
         * before opening.
         */
        fun setIsGame(isGame : Boolean) = apply { args.putBoolean(Companion.ARG_IS_GAME, isGame) }
    }
}
