/*
 * Drives the story archive screen: a PaginationHelper requests pages of archived stories by
 * offset, each page goes through StoryArchiveItemBuilder, and the rows land in a ListDataSet that
 * the view paginates. A reload or the first page empties both the rows and the builder, then adds
 * a header only when the page has stories. Notification listeners drop the row of a deleted story
 * and restart loading after an upload. setUp must run first to create pagination and register the
 * listeners, and onDestroyView undoes both.
 */
package com.vk.stories.archive

import base.core.util.notifications.NotificationListener
import com.vk.api.stories.StoriesGetArchive
import com.vk.common.items.RecyclerItem
import com.vk.dto.common.data.VKList
import com.vk.dto.stories.model.StoriesContainer
import com.vk.dto.stories.model.StoryEntry
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper
import com.vk.log.L
import com.vk.stories.StoriesController
import com.vk.stories.archive.items.StoryArchiveHeaderItem
import com.vk.stories.archive.items.StoryArchiveItem
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class StoryArchivePresenter(private val view: StoryArchiveContract1) :
    StoryArchiveContract, PaginationHelper.PaginationListener<VKList<StoryEntry>> {

    private val dataSet = ListDataSet<RecyclerItem>()
    private var paginationHelper: PaginationHelper? = null
    private val itemBuilder = StoryArchiveItemBuilder()
    private val disposables = CompositeDisposable()

    /**
     * Only the first row whose story equals the deleted entry is removed.
     */
    private val storyDeletedListener = NotificationListener<StoryEntry> { _, _, entry ->
        val size = dataSet.size()
        for (i in 0 until size) {
            val item = dataSet.getItemAt(i)
            if (item is StoryArchiveItem && item.story == entry) {
                val next = if (i < dataSet.size() - 1) dataSet.getItemAt(i + 1) as? StoryArchiveItem else null
                // the next story of the same day takes over the day label
                if (next != null && item.isFirst && next.dayOfMonth == item.dayOfMonth && next.month == item.month) {
                    next.isFirst = true
                    // Notified before removeAt, while index i + 1 still points at that row.
                    dataSet.notifyItemChanged(i + 1)
                }
                dataSet.removeAt(i)
                break
            }
        }
        // only the header is left
        if (dataSet.size() == 1) {
            // Clearing leaves an empty list instead of a lone header.
            dataSet.clear()
        }
    }

    private val uploadListener = NotificationListener<StoriesController.UploadResult> { _, _, _ ->
        dataSet.clear()
        // The rows are already gone, but the builder's day and container state resets only when a
        // page is applied as a reload or at offset 0.
        paginationHelper?.reload()
    }

    private fun applyPage(data: VKList<StoryEntry>, isReload: Boolean) {
        if (isReload) {
            dataSet.clear()
            itemBuilder.clear()
            if (data.isNotEmpty()) {
                dataSet.append(StoryArchiveHeaderItem())
                view.setHasItems(true)
            } else {
                view.setHasItems(false)
            }
        }
        // Updated from every page, including an empty one, which appends no rows unless it is a
        // reload.
        paginationHelper?.setTotalCount(data.total)
        dataSet.appendAll(itemBuilder.buildItems(data))
    }

    override fun getContainers(): ArrayList<StoriesContainer> {
        // Returns the builder's own list rather than a copy, so later pages keep adding to what
        // callers hold.
        return itemBuilder.containers
    }

    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<VKList<StoryEntry>> {
        return StoriesGetArchive(offset, helper.pageSize).toObservable()
    }

    override fun loadFirstPage(helper: PaginationHelper, isReload: Boolean): Observable<VKList<StoryEntry>> {
        // isReload is ignored; the first page is always a request at offset 0.
        return loadNext(0, helper)
    }

    override fun onNewData(observable: Observable<VKList<StoryEntry>>, isReload: Boolean, helper: PaginationHelper) {
        // Errors are only logged, and the page is not applied.
        // the first page (offset 0, also when the list is attached) starts the list like a reload
        disposables.add(observable.subscribe({ list ->
            applyPage(list, isReload || helper.offset == 0)
        }, { e ->
            L.error(e)
        }))
    }

    override fun onDestroyView() {
        // Disposing the subscriptions keeps late pages from touching the data set; a disposed
        // CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
        paginationHelper?.release()
        paginationHelper = null
        val center = StoriesController.getNotificationCenter()
        center.removeListener(storyDeletedListener)
        center.removeListener(uploadListener)
    }

    override fun setUp() {
        val builder = PaginationHelper.createWithOffset(this)
        // Each request asks for 100 stories, passed to StoriesGetArchive through helper.pageSize.
        builder.setPageSize(100)
        paginationHelper = view.createPagination(dataSet, builder)
        val center = StoriesController.getNotificationCenter()
        // Both listeners are removed again in onDestroyView.
        center.addListener(108, storyDeletedListener)
        center.addListener(102, uploadListener)
    }
}
