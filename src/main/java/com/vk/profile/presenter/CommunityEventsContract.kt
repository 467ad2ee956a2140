/*
 * Feeds a community's event list to a pagination helper: the helper asks for a page, loadNext
 * fetches it from the given offset, and onNewData subscribes, records the total and passes the
 * page to the view.
 */
package com.vk.profile.presenter

import com.vk.api.groups.GroupsGetEvents
import com.vk.dto.common.data.VKList
import com.vk.dto.group.Group
import com.vk.lists.PaginationHelper
import core.ui.mvp.BaseScreenContract
import io.reactivex.Observable

/** Loads a community's events page by page for its view. */
class CommunityEventsContract(private val view: CommunityEventsContract1, private val groupId: Int) :
    BaseScreenContract, PaginationHelper.PaginationListener<VKList<Group>> {

    /**
     * The first page always starts at offset 0, whether or not it is a reload.
     */
    override fun loadFirstPage(helper: PaginationHelper?, isReload: Boolean) = loadNext(0, helper)

    override fun loadNext(offset: Int, helper: PaginationHelper?): Observable<VKList<Group>> =
        GroupsGetEvents(groupId, offset, helper?.pageSize ?: 30).toObservable()

    override fun onNewData(o: Observable<VKList<Group>>, isReload: Boolean, helper: PaginationHelper?) {
        view.addDisposable(o.subscribe({
            helper?.setTotalCount(it.total)
            // More pages remain while the offset plus this page's size is below the total; for
            // example, offset 30 with 30 items of 75 gives 60 < 75, so true.
            view.showEvents(it, isReload, it.size + (helper?.offset ?: 0) < it.total)
        }, { view.onError() }))
    }
}
