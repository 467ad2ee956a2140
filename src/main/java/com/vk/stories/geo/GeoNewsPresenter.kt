/*
 * Loads news for one place page by page and turns each reply into header items, a story block and
 * feed entries. Each request is zipped with the device location, so a page is handled only when a
 * location has been emitted too. The first page resets the lists, fills the place, group and story
 * headers and sets the toolbar text, while later pages only add entries. Paging goes on while the
 * reply has items and a next offset that is neither empty nor "0".
 */
package com.vk.stories.geo

import android.location.Location
import android.os.Bundle
import com.dalsaza.lite.R
import com.vk.api.stories.GetGeoNews
import com.vk.common.items.RecyclerItem
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DistanceUtils
import com.vk.dto.stories.GeoNewsData
import com.vk.dto.stories.GeoNewsResponse
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper
import com.vk.location.LocationUtils
import com.vk.log.L
import com.vk.newsfeed.presenters.EntriesListPresenter
import com.vk.search.models.StoryElongatedData
import com.vk.stat.scheme.SchemeStat
import com.vk.stories.geo.items.GeoNewsGroupItem
import com.vk.stories.geo.items.GeoNewsPlaceItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class GeoNewsPresenter(private val view: GeoNewsContract1) : EntriesListPresenter<GeoNewsData>(view), GeoNewsContract {

    /**
     * Read from the "place_id" argument in onCreate, and it stays 0 when that argument is absent.
     */
    private var placeId = 0
    private val ref: String = SchemeStat.EventScreen.FEED_PLACE.name
    val savedRef: String = getRef()
    private val items = ListDataSet<RecyclerItem>()
    private val storyItems = ListDataSet<StoryElongatedData>()
    private var subscription: Disposable? = null

    /**
     * Page size and preload count are both 25, and requestNews sends the page size with each
     * request.
     */
    override fun createPaginationHelper(): PaginationHelper {
        return view.buildPaginationHelper(PaginationHelper.createWithStartFrom(this)
                .setPageSize(25)
                .setPreloadCount(25)
                .setDataInfoProvider(getDataInfoProvider()))
    }

    override fun reset() {
        super.reset()
        items.clear()
        storyItems.clear()
    }

    /**
     * The first page always starts at offset "0", and force is not used.
     */
    override fun loadFirstPage(paginationHelper: PaginationHelper, force: Boolean): Observable<GeoNewsData> {
        return requestNews(from = "0", paginationHelper = paginationHelper)
    }

    /**
     * Only the latest subscription is kept for onDestroyView to dispose. Errors are logged only,
     * so the lists stay as they were.
     */
    override fun subscribe(observable: Observable<GeoNewsData>, isFirstPage: Boolean, paginationHelper: PaginationHelper) {
        subscription = observable.subscribe({ handleResponse(it, isFirstPage) }, ErrorLogger)
    }

    override fun getRef(): String {
        return this.ref
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing bundle or key leaves placeId at 0.
        placeId = savedInstanceState?.getInt("place_id") ?: 0
    }

    override fun onDestroyView() {
        subscription?.dispose()
        super.onDestroyView()
    }

    override fun getStoryItems(): ListDataSet<StoryElongatedData> {
        return storyItems
    }

    override fun getHeaderItems(): ListDataSet<RecyclerItem> {
        return items
    }

    override fun requestNews(from: String?, paginationHelper: PaginationHelper): Observable<GeoNewsData> {
        return GetGeoNews(placeId, from, paginationHelper.getPageSize(), getRef())
                .toObservable()
                .zipWithLocation()
    }

    /**
     * zipWith pairs each reply with one location emission before emitting GeoNewsData.
     */
    fun Observable<GeoNewsResponse>.zipWithLocation(): Observable<GeoNewsData> {
        return zipWith(view.getLocation(), LocationMerger)
    }

    private fun handleResponse(data: GeoNewsData, firstPage: Boolean) {
        // A first page clears old headers and stories so that a reload does not duplicate them.
        if (firstPage) {
            reset()
        }

        val from = data.response.nextFrom
        getPaginationHelper()?.setNextFrom(from)
        // For example, nextFrom "25" with items keeps paging, but "0", null, empty or an empty
        // item list stops it.
        getPaginationHelper()?.setHasMore(!from.isNullOrEmpty() && from != "0" && data.response.items.isNotEmpty())

        fillItems(data, firstPage)
    }

    private fun fillItems(data: GeoNewsData, firstPage: Boolean) {
        val place = data.response.place
        if (firstPage) {
            if (place != null) {
                view.setTitleAndSubtitle(place.title, place.address)
                items.append(GeoNewsPlaceItem(place, createDistance(place.latitude, place.longitude, data.location)))
            }

            data.response.group?.let {
                items.append(GeoNewsGroupItem(it))
            }

            val stories = data.response.stories?.items
            // The story block is added only when there is at least one story, under the "stories
            // near" header text.
            if (!stories.isNullOrEmpty()) {
                val header = AppContextHolder.context.getString(R.string.story_geo_stories_near)
                storyItems.append(StoryElongatedData(stories, header))
            }
        }

        // Entries are added on every page, together with the next offset.
        addEntries(data.response.items, data.response.nextFrom)
    }

    /**
     * Returns null when no location is known, so the place item gets no distance. Otherwise it
     * formats the distance between the place and the device.
     */
    private fun createDistance(lat: Double, lon: Double, geo: Location?): String? {
        return geo?.let { DistanceUtils.formatDistance(DistanceUtils.getDistance(lat, lon, it.latitude, it.longitude)) }
    }

    private object LocationMerger : BiFunction<GeoNewsResponse, Location, GeoNewsData> {
        override fun apply(items: GeoNewsResponse, geo: Location): GeoNewsData {
            // The empty placeholder location from LocationUtils counts as no location
            val currentGeo = if (geo == LocationUtils.getEmptyLocation()) null else geo
            return GeoNewsData(items, currentGeo)
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            L.error(t)
        }
    }
}
