/*
 * Shows paginated group search results whose filters follow parameter-update events from the
 * RxBus. loadNext fetches each page with a SearchGroups request built from the current query and
 * this fragment's params. onCreate subscribes to the bus and keeps only group-parameter updates.
 * On the main thread it copies their params in and refreshes the empty state, and it clears and
 * reloads the list only when the event asks for it.
 */
package com.vk.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.helpers.events.RxBus
import com.vk.api.search.SearchGroups
import com.vk.common.items.RecyclerItem
import com.vk.core.ui.MilkshakeDecoration
import com.vk.core.ui.MilkshakeProvider
import com.vk.core.util.Screen
import com.vk.dto.common.data.VKList
import com.vk.extensions.bindTo
import com.vk.lists.PaginationHelper
import com.vk.log.L
import com.vk.search.GroupsSearchParams
import com.vk.search.view.GroupsSearchParamsView
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fragment displays a list of groups user search result.
 */
class GroupsSearchFragment() : ParameterizedSearchFragment<GroupsSearchParams>() {

    /**
     * Builds an event from this fragment's current params with the reload flag set to true.
     */
    override fun createSearchEvent(): GroupsSearchParamsView.EventGroupsParamsUpdated {
        return GroupsSearchParamsView.EventGroupsParamsUpdated(getParams(), true)
    }

    override fun createParams() = GroupsSearchParams()

    /**
     * Passes the supplied params to copyFrom on this fragment's own params object right after
     * construction.
     */
    constructor(searchParams: GroupsSearchParams) : this() {
        getParams().copyFrom(searchParams)
    }

    /**
     * The pagination helper supplies both the offset from and the page size, so each call requests
     * one page for the current query and params.
     */
    override fun loadNext(from: Int, paginationHelper: PaginationHelper): Observable<VKList<RecyclerItem>> {
        return SearchGroups(query, paginationHelper.pageSize, from, getParams()).toUiObservable()
    }

    private class ErrorLogConsumer : Consumer<Throwable> {
        companion object {
            val instance = ErrorLogConsumer()
        }

        override fun accept(th: Throwable) {
            L.e(th)
        }
    }

    /**
     * This nested predicate is used by the filter in onCreate and shadows the package-level class
     * of the same name inside this class.
     */
    private class GroupsParamsPredicate<T> : Predicate<Any> {

        companion object {
            val instance = GroupsParamsPredicate<Any>()
        }

        private fun isGroupsParamsUpdate(something: Any): Boolean {
            return something is GroupsSearchParamsView.EventGroupsParamsUpdated
        }

        override fun test(something: Any): Boolean {
            return isGroupsParamsUpdate(something)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        RxBus.instance
                .events()
                .filter(GroupsParamsPredicate.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val event = it as GroupsSearchParamsView.EventGroupsParamsUpdated
                    getParams().copyFrom(event.params)
                    updateEmptyState(getParams().description, getParams().isDefault())
                    // Without shouldReload only the params and the empty state change, and the
                    // shown results stay as they are.
                    if (event.shouldReload) {
                        adapter.clear()
                        paginationHelper?.reload()
                    }
                }, ErrorLogConsumer.instance)
                .bindTo(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        recyclerPaginatedView?.run {
            recyclerView?.setPadding(0, 0, 0, Screen.dp(8))
        }

        val milkshakeDecoration = MilkshakeDecoration()
        adapter.let {
            // The cast throws if the adapter does not implement MilkshakeProvider.
            milkshakeDecoration.setProvider(it as MilkshakeProvider)
            recyclerPaginatedView?.recyclerView?.addItemDecoration(milkshakeDecoration)
        }
        return v
    }
}
