package com.vk.stories.geo

import android.os.Bundle
import com.vk.common.items.RecyclerItem
import com.vk.dto.stories.GeoNewsData
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper
import com.vk.newsfeed.contracts.EntriesListContract
import com.vk.search.models.StoryElongatedData
import io.reactivex.Observable

/** The presenter of a place's news: header rows (place, group), the stories block and the entries. */
interface GeoNewsContract : EntriesListContract {
    fun getHeaderItems(): ListDataSet<RecyclerItem>
    fun getStoryItems(): ListDataSet<StoryElongatedData>
    fun requestNews(from: String?, paginationHelper: PaginationHelper): Observable<GeoNewsData>
    fun onCreate(savedInstanceState: Bundle?)
}
