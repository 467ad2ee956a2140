/*
 * Applies a fetched page of comments to the presenter. On a refresh it replaces the whole list;
 * otherwise it appends the page after the existing comments. A pending scroll to the top is then
 * carried out once.
 */
package com.vk.wall.post

import com.dalsaza.lite.api.wall.GetCommentsResult
import io.reactivex.functions.Consumer

internal class NewDataConsumer(val presenter: CommentsListPresenter, val replace: Boolean) : Consumer<GetCommentsResult> {
    override fun accept(o: GetCommentsResult) {
        if (replace) {
            presenter.comments.clear()
        } else {
            // When appending, comments already held are removed first, so overlap between pages is
            // not shown twice.
            o.comments.removeAll { presenter.comments.contains(it) }
        }
        presenter.comments.addAll(o.comments)
        val builder = presenter.itemsBuilder()
        val items = builder.build(o.comments)

        if (replace) {
            // Counters, likes and order are taken from the result only when the list is replaced.
            presenter.updateCounters(o.pageSize, o.replyCount, o.comments.total, o.offset, o.commentCount, o.canPost)
            presenter.onPostRefresh()
            if (o.likes != null) {
                presenter.setLikes(o.likes!!)
            }
            if (o.order != null) {
                presenter.setOrder(o.order!!)
            }
            presenter.adapter.setItems(items)
        } else {
            presenter.adapter.appendAll(items)
        }

        // needsScroll is cleared after use, so later pages do not move the list again.
        if (presenter.needsScroll) {
            if (presenter.hasComments()) {
                presenter.recycler.scrollToPosition(0)
            } else {
                presenter.recycler.smoothScrollToPosition(0)
            }
            presenter.needsScroll = false
        }
    }
}
