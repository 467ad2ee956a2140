/*
 * Pages a community's group chats through PaginationHelper. The first and later pages both request
 * 15 chats from GroupsGetChats for ownerId. onNewData subscribes, passes each result to the view
 * with a has-more flag, and registers the subscription with the view.
 */
package com.vk.profile.presenter

import core.ui.mvp.BaseScreenContract
import com.vk.api.groups.GroupsGetChats
import com.vk.dto.common.data.VKList
import com.vk.dto.group.GroupChat
import com.vk.lists.PaginationHelper
import io.reactivex.Observable

class CommunityChatsContract(private val view: CommunityChatsContract1, private val ownerId: Int) :
    BaseScreenContract, PaginationHelper.PaginationListener<VKList<GroupChat>> {

    fun refresh() {
        // Refresh only hides the progress indicator and does not reload.
        view.hideProgress()
    }

    fun openChatCreate() = view.openChatCreate()

    override fun loadFirstPage(helper: PaginationHelper?, isFirstPage: Boolean): Observable<VKList<GroupChat>> {
        return requestChats(0)
    }

    override fun loadNext(page: Int, paginationHelper: PaginationHelper): Observable<VKList<GroupChat>> {
        return requestChats(page)
    }

    private fun requestChats(page: Int): Observable<VKList<GroupChat>> {
        return GroupsGetChats(ownerId, 15, page).toObservable()
    }

    override fun onNewData(o: Observable<VKList<GroupChat>>?, isFirstPage: Boolean, paginationHelper: PaginationHelper?) {
        val disposable = o?.subscribe({
            // With helper offset 15, 15 received and total 40, 30 < 40 means more pages remain.
            val hasMore = it.size + (paginationHelper?.offset ?: 0) < it.total
            view.showChats(it, isFirstPage, hasMore)
            paginationHelper?.setTotalCount(it.total)
        }, {
            view.onError()
        })

        view.addDisposable(disposable)
    }

    companion object
}
