/*
 * Abstract base for search pages that filter by a SearchParams subtype and load results by offset
 * in pages of 30. The pagination helper calls loadFirstPage and onNewData. The first page is
 * loaded from offset 0 and clears the adapter when it arrives, and each page is appended while the
 * total count is updated. reloadSearch disposes the last subscription before reloading. Subclasses
 * supply the params and the event posted when filters are cleared. The layout adds an empty state
 * with retry and clear-filters actions, and the adapter adds two section headers keyed on item
 * view types.
 */
package com.vk.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem
import com.vk.common.widget.HeaderHolder
import com.vk.core.ui.MilkshakeProvider
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.Screen
import com.vk.core.widget.ViewDisplayer
import com.vk.dto.common.SearchParams
import com.vk.dto.common.data.VKList
import com.vk.dto.user.UserProfile
import com.vk.extensions.bindTo
import com.vk.extensions.findViewWithClick
import com.vk.lists.HeaderAdapter
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationHelperExt
import com.vk.lists.RecyclerPaginatedView
import com.vk.log.L
import com.vk.search.adapter.BaseSearchAdapter
import com.vk.search.holder.SearchHolder
import com.vk.search.holder.SearchLinkHolder
import com.vk.search.holder.SearchListHolder
import com.vk.search.holder.SearchSuggestHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

abstract class ParameterizedSearchFragment<T : SearchParams> : BaseSearchFragment<BaseSearchAdapter>(),
    PaginationHelper.PaginationListener<VKList<RecyclerItem>> {

    /**
     * Created once by the abstract createParams during this class's construction, before any
     * subclass properties are initialized, so createParams must not read them.
     */
    private val params = createParams()

    /**
     * Holds the latest page subscription so reloadSearch can cancel it before results from the old
     * query are appended.
     */
    private var loadDisposable: Disposable? = null

    private var emptyView: View? = null
    private var emptyText: TextView? = null
    private var emptyViewDisplayer: ViewDisplayer? = null

    /**
     * Load errors are only logged; nothing is shown to the user.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            L.e(e)
        }
    }

    abstract fun createParams(): T

    abstract fun createSearchEvent(): Any

    override fun reloadSearch(query: String) {
        // Disposing first keeps an in-flight response from appending to the list after the reload
        // begins.
        loadDisposable?.dispose()
        paginationHelper?.reload()
    }

    fun getParams() = params

    override fun createAdapter() = ParameterizedSearchAdapter()

    override fun createPaginationHelper(recyclerPaginatedView: RecyclerPaginatedView): PaginationHelper {
        // Pages of 30 items by offset, with a 300 ms delay before a reload on bind.
        val paginationHelper = PaginationHelper.createWithOffset(this)
            .setPageSize(30)
            .setReloadOnBindDelay(300L)
        return PaginationHelperExt.buildAndAttach(paginationHelper, recyclerPaginatedView)
    }

    override fun loadFirstPage(paginationHelper: PaginationHelper, forceLoad: Boolean): Observable<VKList<RecyclerItem>> {
        // The clear happens when the first page arrives, not when it is requested, so old results
        // stay visible until they are replaced.
        return loadNext(0, paginationHelper).doOnNext(object : Consumer<VKList<RecyclerItem>> {
            override fun accept(vkList: VKList<RecyclerItem>) {
                adapter.clear()
            }
        })
    }

    override fun onNewData(
        observable: Observable<VKList<RecyclerItem>>,
        forceLoad: Boolean,
        paginationHelper: PaginationHelper
    ) {
        val loadDisposable = observable.subscribe(object : Consumer<VKList<RecyclerItem>> {
            override fun accept(vkList: VKList<RecyclerItem>) {
                // On a forced load the search is cleared before the new page is appended, so the
                // list is replaced instead of extended.
                if (forceLoad) clearSearch()
                adapter.appendItems(vkList)
                // The total from the response tells the helper when no more pages remain.
                paginationHelper.setTotalCount(vkList.total)
            }
        }, ErrorLogConsumer)
        // Bound to the fragment through bindTo and also kept in the field so reloadSearch can
        // dispose it.
        loadDisposable.bindTo(this)
        this.loadDisposable = loadDisposable
    }

    /**
     * With content, the empty view is hidden and the list gets 8 dp top and bottom padding.
     * Without content, it shows text with 64 dp bottom padding.
     */
    protected fun updateEmptyState(text: String?, hasContent: Boolean) {
        if (hasContent) {
            emptyViewDisplayer?.hide(true)
            recyclerPaginatedView?.getRecyclerView()?.setPadding(0, Screen.dp(8), 0, Screen.dp(8))
        } else {
            emptyText?.text = text
            emptyViewDisplayer?.show()
            recyclerPaginatedView?.getRecyclerView()?.setPadding(0, Screen.dp(8), 0, Screen.dp(64))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root's layout params come from the inflated XML
        // alone.
        val view = inflater.inflate(R.layout.stub_search, null)
        recyclerPaginatedView = view.findViewWithClick<RecyclerPaginatedView>(R.id.paginated_view)
        initPaginatedView(recyclerPaginatedView ?: throw NullPointerException())
        // Tapping the empty view posts a RetryEvent.
        emptyView = view.findViewWithClick<View>(R.id.empty) { RxBus.instance.post(DiscoverSearchFragment.RetryEvent()) }
        // Clearing filters resets the params, posts the subclass's search event and hides the
        // empty state in that order.
        view.findViewWithClick<View>(R.id.clear_empty) {
            params.reset()
            RxBus.instance.post(createSearchEvent())
            updateEmptyState(null, hasContent = true)
        }
        emptyText = view.findViewWithClick<TextView>(R.id.empty_txt)
        // Hidden at first; after this, only the ViewDisplayer toggles it.
        emptyView?.visibility = View.GONE
        emptyViewDisplayer = ViewDisplayer(emptyView)
        return view
    }

    inner class ParameterizedSearchAdapter : BaseSearchAdapter(), MilkshakeProvider {

        /**
         * The important header is added before the recommendations header. Both need a non-null
         * activity when the adapter is created.
         */
        init {
            addHeader(ImportantHeaderAdapter(this@ParameterizedSearchFragment.activity ?: throw NullPointerException()))
            addHeader(
                RecommendationsHeaderAdapter(
                    this@ParameterizedSearchFragment.activity ?: throw NullPointerException()
                )
            )
        }

        override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
            // View types 0, 1, 4 and 5 map to holders and any other type yields null. Type 2
            // belongs to the headers. Profile holders post RecentProfileEvent on click.
            return when (viewType) {
                0 -> SearchHolder(this, parent) { addRecentProfile(it) }
                1 -> SearchListHolder(parent) { addRecentProfile(it) }
                4 -> SearchLinkHolder(parent)
                5 -> SearchSuggestHolder(parent)
                else -> null
            }
        }

        fun getSpanCountForPosition(position: Int): Int {
            return 0
        }

        /**
         * Position 0 gives 1 only when Milkshake is enabled. Any other position gives 1 when no
         * item is there, as at a header, and 0 otherwise.
         */
        override fun milkshakeTypeAt(position: Int): Int {
            return if (position == 0) {
                if (MilkshakeHelper.isEnabled()) {
                    1
                } else {
                    0
                }
            } else {
                if (getItemOrNull(position) == null) return 1
                return 0
            }
        }

        private fun addRecentProfile(profile: UserProfile) {
            RxBus.instance.post(AllSearchFragment.RecentProfileEvent(profile))
        }
    }

    class ImportantHeaderAdapter(context: Context) : HeaderAdapter.HeaderProvider<RecyclerItem>() {
        private val title = context.getString(R.string.discover_search_important)

        override fun bindHolder(viewHolder: RecyclerView.ViewHolder?, id: Int) {
            (viewHolder as HeaderHolder).setTitle(title)
        }

        override fun createHolder(parent: ViewGroup): HeaderHolder {
            return HeaderHolder(parent, layoutId = R.layout.primary_list_separator)
        }

        override fun showAfterLast(item: RecyclerItem?): Boolean {
            return false
        }

        override fun showBeforeFirst(item: RecyclerItem?): Boolean {
            // Shown above the list only when the first item has view type 1. A null or other type
            // gives no header.
            return item != null && item.getViewType() == 1
        }

        override fun showBetween(item: RecyclerItem?, item1: RecyclerItem?, i: Int, i1: Int): Boolean {
            return false
        }

        /**
         * Both header providers report view type 2, which createViewHolder does not map.
         */
        override fun getViewType(): Int {
            return 2
        }
    }

    class RecommendationsHeaderAdapter(context: Context) : HeaderAdapter.HeaderProvider<RecyclerItem>() {
        private val title = context.getString(R.string.discover_search_recommendations)

        override fun bindHolder(viewHolder: RecyclerView.ViewHolder?, id: Int) {
            (viewHolder as HeaderHolder).setTitle(title)
        }

        override fun createHolder(parent: ViewGroup): HeaderHolder {
            return HeaderHolder(parent, layoutId = R.layout.primary_list_separator)
        }

        override fun showAfterLast(item: RecyclerItem?): Boolean {
            return false
        }

        override fun showBeforeFirst(item: RecyclerItem?): Boolean {
            return false
        }

        // Placed between an item of type 1 and a following item of type 0
        override fun showBetween(item: RecyclerItem?, item1: RecyclerItem?, i: Int, i1: Int): Boolean {
            return item != null && item1 != null && item.getViewType() == 1 && item1.getViewType() == 0
        }

        override fun getViewType(): Int {
            return 2
        }
    }
}
