/*
 * Pages places near a location into a picker list whose first row is always a search item. The
 * view builds the pagination helper over the shared data set. The helper then calls loadFirstPage
 * or loadNext, and onNewData subscribes to the result and writes each page into the items. Setting
 * a query makes the helper reload from offset zero.
 */
package com.vk.stories.clickable.l.a

import android.location.Location

import com.vk.api.base.VkPaginationList
import com.vk.api.places.PlacesSearchGeo
import com.vk.common.items.RecyclerItem
import com.vk.dto.geo.GeoLocation
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper
import com.vk.location.LocationUtils
import com.vk.log.L
import com.vk.stories.clickable.models.geo.StoryGeoEmptyItem
import com.vk.stories.clickable.models.geo.StoryGeoPlaceItem
import com.vk.stories.clickable.models.geo.StoryGeoSearchItem

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class StoryGeoPickPresenter(
        private val view: StoryGeoPickContract,
        private var location: Location?
) : StoryGeoPickPresenterContract, PaginationHelper.PaginationListener<VkPaginationList<GeoLocation>> {

    private var query = ""
    private val items = ListDataSet<RecyclerItem>()
    private val paginationHelper: PaginationHelper
    private var disposable: Disposable? = null

    init {
        // Index 0 holds the search item, and loadFirstPage and applyResults rely on places
        // starting at index 1.
        items.append(StoryGeoSearchItem())

        val builder = PaginationHelper.createWithOffset(this)
        builder.setPageSize(PER_PAGE)
        // The view builds its adapter over this same data set and attaches the helper to its list.
        paginationHelper = view.createPaginationHelper(items, builder)
    }

    override fun getQuery() = query

    override fun setQuery(query: String) {
        this.query = query
        paginationHelper.reload()
    }

    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<VkPaginationList<GeoLocation>> {
        // Without a known location, fetch the current one first and remember it for later pages
        val res = location?.let { loadPlaces(helper, it, offset) }
                ?:
                LocationUtils.getCurrentLocation(view.context).doOnNext { location = it }.flatMap { loadPlaces(helper, it, offset) }

        return res
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun loadFirstPage(helper: PaginationHelper, clearCache: Boolean): Observable<VkPaginationList<GeoLocation>> {
        // Drops an empty-state row left by an earlier search, which would otherwise sit above the
        // new results at index 1.
        if (items.size() > 1 && items.getItemAt(1) is StoryGeoEmptyItem) {
            items.removeAt(1)
        }

        return loadNext(0, helper)
    }

    override fun onNewData(observable: Observable<VkPaginationList<GeoLocation>>, isReload: Boolean, helper: PaginationHelper) {
        // The previous subscription is disposed so only the latest stays live, and onDestroy disposes that one.
        disposable?.dispose()
        disposable = observable.subscribe(Consumer<VkPaginationList<GeoLocation>> { applyResults(it, isReload) }, StoryGeoPickPresenter.ErrorLogger)
    }

    /**
     * Each page sends the current query with the stored coordinates. With PER_PAGE at 30, the
     * first page asks for 30 places from offset 0.
     */
    private fun loadPlaces(helper: PaginationHelper, location: Location, offset: Int) =
            PlacesSearchGeo(location.latitude, location.longitude, query, offset, helper.getPageSize()).toObservable()

    private fun applyResults(response: VkPaginationList<GeoLocation>, isReload: Boolean) {
        // On reload keep only the search item at the top
        if (isReload) {
            items.removeRange(1, items.size() - 1)
        }

        // Restores the search row if the data set ended up empty, so index 0 stays reserved for
        // it.
        if (items.size() == 0) {
            items.append(StoryGeoSearchItem())
        }

        paginationHelper.setTotalCount(response.total)
        with(response.items.map { StoryGeoPlaceItem(it) }) {
            items.appendAll(this)
        }

        // An empty page adds the empty-state row after the places, and loadFirstPage removes it on
        // the next first load.
        if (response.items.isEmpty()) {
            items.append(StoryGeoEmptyItem())
        }
    }

    private companion object {
        const val PER_PAGE = 30
    }

    /**
     * Errors from any page load are only logged, and the list keeps its current items.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            L.error(t)
        }
    }
}
