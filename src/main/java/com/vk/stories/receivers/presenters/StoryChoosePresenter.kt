/*
 * Pages of dialogs load on the io scheduler through a PaginationHelper, are merged into one
 * receiver list and are redrawn with checks taken from the selection. Once typing pauses, the
 * search text reloads the list from page 0. start must run first, and release disposes every
 * subscription, sends included.
 */
package com.vk.stories.receivers.presenters

import android.widget.Toast
import com.dalsaza.lite.R
import com.vk.api.base.BooleanApiRequest
import com.vk.dto.group.Group
import com.vk.dto.stories.model.CommonUploadParams
import com.vk.im.engine.imEngine
import com.vk.lists.PaginationHelper
import com.vk.stories.a1.AuthorItem
import com.vk.stories.d1.StoryDialogItem
import com.vk.stories.receivers.views.IStoryChooseView
import com.vk.stories.targets.StoryReceiverTarget
import com.vk.stories.util.StoryChooseActivityLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The receivers screen: pages of dialogs (searchable) from the loader, the author who sends,
 * and on send the story goes to every selected dialog in a message (from the community when one is
 * the author); onSent gets the peer ids.
 */
class StoryChoosePresenter(
    private val view: IStoryChooseView,
    private val params: CommonUploadParams?,
    private val onSent: (peerIds: List<Int>) -> Unit,
    private val onClose: () -> Unit
) : IStoryChoosePresenter, PaginationHelper.PaginationListener<StoryReceiverTarget> {
    /**
     * Keyed by dialog id in tap order. Its keys are the peers of a send, and the loader reads them
     * live.
     */
    private val selected = LinkedHashMap<Int, StoryDialogItem>()
    private val loader = StoryChooseActivityLoader(imEngine) { selected.keys }
    private val disposables = CompositeDisposable()
    private val receivers = ArrayList<StoryDialogItem>()
    private var groups: List<Group> = emptyList()
    private var publish = true
    private var helper: PaginationHelper? = null
    private var load: Disposable? = null

    override var selectedAuthor: AuthorItem? = AuthorItem.fromCurrentUser(true)
    override val titleRes = R.string.story_send

    fun start() {
        view.setOwnerInfo(true, params?.storyEntryExtended?.owner)
        // the story exists already: nothing is uploaded, so the "publish as" block goes
        view.hideUploadViews()
        view.setAuthorAvatar(selectedAuthor!!)
        view.setClickableAuthorLayout(true)
        view.setSendCount(0)
        helper = PaginationHelper.createWithOffset(this).setPageSize(PAGE_SIZE).build().also { it.attach(view.getRecycler()) }
        // skip(1) drops the first emission. After that, a reload runs on the main thread once
        // typing pauses for 300 ms.
        disposables.add(view.getQueryChanges().skip(1).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { helper?.reload() })
    }

    fun release() {
        disposables.dispose()
        helper?.release()
    }

    override fun loadFirstPage(helper: PaginationHelper, isReload: Boolean): Observable<StoryReceiverTarget> {
        if (isReload) loader.clearCache()
        return loadNext(0, helper)
    }

    /**
     * Offsets become page numbers: offset 40 with pages of 20 asks for page 2. The query is read
     * at call time.
     */
    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<StoryReceiverTarget> =
        loader.loadReceiverTargets(offset / PAGE_SIZE, params, view.getQuery(), PAGE_SIZE).subscribeOn(Schedulers.io())

    override fun onNewData(observable: Observable<StoryReceiverTarget>, isReload: Boolean, helper: PaginationHelper) {
        // CompositeDisposable.remove also disposes, so only the newest page request stays
        // subscribed.
        load?.let { disposables.remove(it) }
        load = observable.subscribe({ target ->
            if (target.page == 0) {
                // Page 0 starts the list over, so a reload or a new search drops the old rows.
                receivers.clear()
                groups = target.groups
            }
            target.receivers.forEach { if (it is StoryDialogItem && it !in receivers) receivers.add(it) }
            // A short page ends paging with a total of 0. A full page at offset 20 sets 41, one
            // more than loaded, so the helper asks for another page.
            helper.setTotalCount(if (target.receivers.size < PAGE_SIZE) 0 else helper.offset + PAGE_SIZE + 1)
            show()
        }, { view.setIsEmpty(true) }).also { disposables.add(it) }
    }

    private fun show() {
        // Flags are recomputed from the selection by id, so rows reloaded after a search keep
        // their checks.
        receivers.forEach { it.selected = it.id in selected }
        view.setReceiverItems(StoryReceiverTarget(0, receivers, groups), selectedAuthor!!, false, true)
        view.setIsEmpty(receivers.isEmpty())
        view.setSendCount(selected.size)
    }

    /** A receiver row was tapped: it is selected or unselected. */
    fun onReceiverClick(item: StoryDialogItem) {
        // remove returns null for an unselected id, so the tap selects it; otherwise the tap
        // unselects it.
        if (selected.remove(item.id) == null) selected[item.id] = item
        show()
    }

    /** Another author was picked in the authors strip. */
    fun onAuthorClick(author: AuthorItem) {
        selectedAuthor = author
        view.setAuthorAvatar(author)
        view.setClickableAuthorLayout(true)
        show()
    }

    override fun onShareCheckboxClick() {
        publish = !publish
        view.setShareCheckbox(publish)
    }

    override fun onSendClick() {
        val story = params?.storyEntryExtended?.entry ?: return
        val peers = selected.keys.toList()
        val author = selectedAuthor!!
        // The story as a message attachment: owner 5, id 7 and access key k give story5_7_k, and
        // without a key it is story5_7.
        val attachment = "story${story.ownerId}_${story.id}" + (story.accessKey?.let { "_$it" } ?: "")
        // concatMap sends to one peer at a time in tap order, adding group_id when a community is
        // the author, and toList waits for all of them. The first failure stops the rest and shows
        // a toast. With no peers, onSent gets an empty list.
        disposables.add(Observable.fromIterable(peers).concatMap { peer ->
            BooleanApiRequest("messages.send").b("peer_id", peer).c("attachment", attachment).apply { if (author.hasGroupId()) b("group_id", author.groupId) }.toObservable()
        }.toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSent(peers) },
                { Toast.makeText(view.getRecycler().context, R.string.error, Toast.LENGTH_SHORT).show() }))
    }

    override fun onSearchOpened() = Unit

    override fun onSearchClosed() {
        view.setQuery(null)
    }

    override fun onSearchClick() = view.toggleSearch()

    /**
     * Back closes an open search first and only otherwise closes the screen.
     */
    override fun onBackClick() = if (view.isSearchVisible()) view.toggleSearch() else onClose()

    companion object {
        const val PAGE_SIZE = 20
    }
}
