/*
 * Merges a fetched page of replies into one comment's thread. New replies are added to the
 * comment, built into display items and applied through the presenter. Then the comment's own row
 * is redrawn.
 */
package com.vk.wall.post

import com.vk.wall.CommentDisplayItem
import com.vk.lists.BaseListDataSet
import com.dalsaza.lite.NewsComment
import com.dalsaza.lite.api.wall.GetCommentsResult
import io.reactivex.functions.Consumer

internal class LoadThreadConsumer(private val presenter: CommentsListPresenter, private val comment: NewsComment) : Consumer<GetCommentsResult> {
    override fun accept(o: GetCommentsResult) {
        // A null or empty result adds nothing, but the comment's row is still rebound.
        if (o.comments == null || o.comments.isEmpty()) {
            val position = presenter.indexOf(comment)
            if (position >= 0) presenter.adapter.notifyItemChanged(position)
            return
        }
        // Replies the comment already holds are dropped, so a page fetched twice adds no
        // duplicates.
        o.comments.removeAll { comment.replies.contains(it) }
        comment.replies.addAll(o.comments)
        val builder = presenter.itemsBuilder()
        val items = builder.build(comment, o.comments)
        presenter.applyItems(items)
        val position = presenter.indexOf(comment)
        if (position >= 0) {
            with(presenter.adapter.getItem(position) as CommentDisplayItem) { showMore = false }
            // The comment's total count says more replies remain, so the row is refreshed through
            // the data set instead of only being rebound.
            if (comment.totalReplies > comment.replies.size) {
                (presenter.adapter as BaseListDataSet<*>).refreshItem(position)
            } else {
                presenter.adapter.notifyItemChanged(position)
            }
        }
    }
}
