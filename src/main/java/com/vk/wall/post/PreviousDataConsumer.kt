/*
 * Applies a page of earlier comments to the presenter. With replace, it rebuilds the comment list,
 * counters, likes and order from the result. Otherwise it drops duplicates and prepends the new
 * comments above the existing ones. In both cases the previous cursor, page index and offsets
 * decide whether to scroll to a comment, show progress or finish the refresh. At the end it
 * restores the scroll position when forced or while a load is marked as running.
 */
package com.vk.wall.post

import com.dalsaza.lite.api.wall.GetCommentsResult
import io.reactivex.functions.Consumer
import kotlin.math.min

internal class PreviousDataConsumer(val presenter: CommentsListPresenter,
                                   val replace: Boolean,
                                   val force: Boolean) : Consumer<GetCommentsResult> {
    override fun accept(o: GetCommentsResult) {
        if (replace) {
            presenter.comments.clear()
            presenter.comments.addAll(o.comments)
            if (replace) {
                presenter.updateCounters(o.pageSize, o.replyCount, o.comments.total, o.offset, o.commentCount, o.canPost)
            }
            if (o.likes != null) {
                presenter.setLikes(o.likes!!)
            }
            if (o.order != null) {
                presenter.setOrder(o.order!!)
            }

            val count = presenter.comments.size
            // Any non-empty previous cursor leads to scrollToComment, whatever the page index is.
            if (!o.previousCursor.isNullOrEmpty()) {
                presenter.scrollToComment()
            } else if (presenter.pageIndex != 0) {
                if (o.offset > count) {
                    // Example: an offset of 200 with 30 held comments gives 170, which is capped
                    // to 50.
                    val delta = min(o.offset - count, 50)
                    if (delta > 0) {
                        presenter.scrollToComment()
                    } else {
                        presenter.onPostRefresh()
                    }
                } else {
                    presenter.onPostRefresh()
                }
            } else {
                presenter.onPostRefresh()
            }

            val builder = presenter.itemsBuilder()
            val items = builder.build(o.comments)
            presenter.adapter.setItems(items)
        } else {
            o.comments.removeAll { presenter.comments.contains(it) }
            if (!o.previousCursor.isNullOrEmpty()) {
                presenter.scrollToComment()
            } else if (presenter.pageIndex != 0) {
                if (!o.comments.isEmpty()) {
                    val delta = min(o.offset - (o.totalCount + o.comments.size), 50)
                    if (delta > 0) {
                        presenter.showProgress()
                    } else {
                        presenter.onPostRefresh()
                    }
                } else {
                    presenter.onPostRefresh()
                }
            } else {
                presenter.onPostRefresh()
            }
            if (!o.comments.isEmpty()) {
                // Inserting at index 0 keeps the comment list in the same order as the items the
                // adapter prepends.
                presenter.comments.addAll(0, o.comments)
                val builder = presenter.itemsBuilder()
                val items = builder.build(o.comments)
                presenter.adapter.prependAll(items)
            }
        }

        // isLoading is reset here, so the scroll position is restored only once per load.
        if (force || presenter.isLoading) {
            presenter.isLoading = false
            presenter.recycler.restoreScrollPosition()
        }
    }
}
