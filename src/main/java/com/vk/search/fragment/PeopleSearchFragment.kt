/*
 * Runs a people search whose filters live in a PeopleSearchParams object and pages through results
 * with SearchPeople. Parameter changes arrive as EventPeopleParamsUpdated events on RxBus. They
 * are filtered by ParamsUpdatePredicate and handled on the main thread. Each event copies the new
 * filters in and, when flagged for reload, clears the list and restarts pagination. View setup
 * adds bottom padding and a MilkshakeDecoration driven by the adapter.
 */
package com.vk.search.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import base.helpers.events.RxBus
import com.vk.api.search.SearchPeople
import com.vk.common.items.RecyclerItem
import com.vk.core.ui.MilkshakeDecoration
import com.vk.core.ui.MilkshakeProvider
import com.vk.core.util.Screen
import com.vk.dto.common.data.VKList
import com.vk.extensions.bindTo
import com.vk.lists.PaginationHelper
import com.vk.search.PeopleSearchParams
import com.vk.search.view.PeopleSearchParamsView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class PeopleSearchFragment : ParameterizedSearchFragment<PeopleSearchParams> {

    constructor() : super()

    /**
     * Copies the given filters into this fragment's own params object rather than holding on to
     * the caller's instance.
     */
    constructor(params: PeopleSearchParams) : this() {
        getParams().copyFrom(params)
    }

    /**
     * The event is built with isReload true, so posting it makes a listening fragment clear its
     * list and reload its results.
     */
    override fun createSearchEvent(): PeopleSearchParamsView.EventPeopleParamsUpdated {
        return PeopleSearchParamsView.EventPeopleParamsUpdated(getParams(), true)
    }

    override fun createParams(): PeopleSearchParams {
        return PeopleSearchParams()
    }

    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<VKList<RecyclerItem>> {
        // Each page asks for the helper's page size starting at offset, using the current query
        // and the current filters.
        return SearchPeople(query, helper.getPageSize(), offset, getParams()).toUiObservable()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val disposable: Disposable = RxBus.instance.events().filter(ParamsUpdatePredicate).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                val obj = o as PeopleSearchParamsView.EventPeopleParamsUpdated
                getParams().copyFrom(obj.params)
                updateEmptyState(getParams().description, getParams().isDefault())
                if (obj.isReload) {
                    adapter.clear()
                    val helper = paginationHelper
                    if (helper != null) {
                        helper.reload()
                    }
                }
            }
        }, ErrorLogger)
        disposable.bindTo(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val recyclerView: ViewGroup? = recyclerPaginatedView?.getRecyclerView()
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, Screen.dp(8))
        }
        val decoration = MilkshakeDecoration()
        // The adapter must implement MilkshakeProvider; otherwise this cast throws
        // ClassCastException when the view is created.
        decoration.setProvider(adapter as MilkshakeProvider)
        recyclerPaginatedView?.getRecyclerView()?.addItemDecoration(decoration)
    }
}
