/*
 * Declares the operations the receivers screen offers its presenter. The presenter updates the
 * list, search, counters, titles, empty state and the share checkbox through them, and reads back
 * the recycler, the own-block view and the query. It attaches itself with setPresenter.
 * getPresenter's return type allows null, so callers check it.
 */
package com.vk.stories.receivers.views

import android.view.ViewGroup
import com.vk.dto.stories.model.StoryOwner
import com.vk.lists.RecyclerPaginatedView
import com.vk.stories.a1.AuthorItem
import com.vk.stories.receivers.presenters.IStoryChoosePresenter
import com.vk.stories.targets.StoryReceiverTarget
import io.reactivex.Observable

/** The screen that picks who gets a story: what its presenter drives. */
interface IStoryChooseView {
    fun hideUploadViews()
    fun toggleSearch()
    fun isSearchVisible(): Boolean
    fun animateSearchButton(isVisible: Boolean)
    fun setSendCount(count: Int)
    fun setOwnerInfo(cross: Boolean, owner: StoryOwner?)
    fun setAuthorAvatar(authorItem: AuthorItem)
    /**
     * Hands over one page of targets together with the author item, plus flags for the upload
     * views and the cross option.
     */
    fun setReceiverItems(targetItem: StoryReceiverTarget, owner: AuthorItem, withUpload: Boolean, cross: Boolean)
    fun setClickableAuthorLayout(clickable: Boolean)
    fun setTitles(titleResId: Int, subtitleResId: Int)
    fun setIsEmpty(isEmpty: Boolean)
    fun setTextEmptyView(textResId: Int)
    fun setBottomSeparatorVisible(isVisible: Boolean)
    fun setShareEnabled(enabled: Boolean)
    fun updateItem(position: Int)
    fun getPresenter(): IStoryChoosePresenter?
    fun setPresenter(presenter: IStoryChoosePresenter)
    fun getRecycler(): RecyclerPaginatedView
    fun getMyBlockView(): ViewGroup
    fun clearItems()
    fun getQuery(): String
    fun setQuery(query: String?)
    /**
     * Emits the search text each time it changes; getQuery returns only the text as it is now.
     */
    fun getQueryChanges(): Observable<CharSequence>
    fun setShareCheckbox(isChecked: Boolean)
}
