package com.vk.wall.post

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.NewsComment
import com.dalsaza.lite.adapters.CommentsAdapter
import com.vk.api.comments.CommentsOrder
import com.vk.dto.common.data.LikeInfo
import com.vk.lists.ListDataSet
import com.vk.wall.CommentDisplayItem

/**
 * Base of the comments presenters: the loaded comments, their rows and the page counters. The
 * screen-specific reactions to a page (refresh, progress, scrolling to a comment) are the subclass's.
 */
abstract class CommentsListPresenter(list: RecyclerView?) {
    val comments: MutableList<NewsComment> = ArrayList()
    val adapter = ListDataSet<CommentDisplayItem>()
    val recycler = Scroller(list)
    var needsScroll = false
    var pageIndex = 0
    var isLoading = false
    var pageSize = 0
    var replyCount = 0
    var totalCount = 0
    var offset = 0
    var commentCount = 0
    var canPost = false
    var pageLikes: List<LikeInfo> = emptyList()
    var commentsOrder: CommentsOrder? = null

    abstract fun onPostRefresh()

    abstract fun scrollToComment()

    abstract fun showProgress()

    fun updateCounters(pageSize: Int, replyCount: Int, totalCount: Int, offset: Int, commentCount: Int, canPost: Boolean) {
        this.pageSize = pageSize
        this.replyCount = replyCount
        this.totalCount = totalCount
        this.offset = offset
        this.commentCount = commentCount
        this.canPost = canPost
    }

    fun setLikes(likes: List<LikeInfo>) {
        pageLikes = likes
    }

    fun setOrder(order: CommentsOrder) {
        commentsOrder = order
    }

    fun hasComments(): Boolean = commentCount > 0

    /** The position of the comment's "show more replies" row, or -1. */
    fun indexOf(comment: NewsComment): Int = adapter.list.indexOfFirst(ShowMorePositionMatcher(comment))

    fun itemsBuilder() = ItemsBuilder()

    /** Puts the rows of loaded replies above their comment's "show more replies" row. */
    fun applyItems(items: List<CommentDisplayItem>) {
        val parent = comments.firstOrNull { it.replies.contains(items.firstOrNull()?.comment) } ?: return
        val at = indexOf(parent)
        if (at < 0) return
        adapter.list.addAll(at, items)
        adapter.notifyChanged()
    }

    /** Rows for comments: each comment, its loaded replies and, when more replies remain, a "show more" row. */
    class ItemsBuilder {
        fun build(list: List<NewsComment>): List<CommentDisplayItem> = list.flatMap { c ->
            val more = CommentDisplayItem(CommentsAdapter.showMoreType(), c).apply { showMore = true }
            listOf(CommentDisplayItem(CommentsAdapter.commentType(), c)) + build(c, c.replies) +
                    (if (c.totalReplies > c.replies.size) listOf(more) else emptyList())
        }

        fun build(parent: NewsComment, replies: List<NewsComment>): List<CommentDisplayItem> =
            replies.map { CommentDisplayItem(CommentsAdapter.commentType(), it) }
    }

    /** The list's scrolling; the position saved before a load is restored after it. */
    class Scroller(private val list: RecyclerView?) {
        private var saved: Parcelable? = null

        fun scrollToPosition(position: Int) = list?.scrollToPosition(position)

        fun smoothScrollToPosition(position: Int) = list?.smoothScrollToPosition(position)

        fun saveScrollPosition() {
            saved = list?.layoutManager?.onSaveInstanceState()
        }

        fun restoreScrollPosition() {
            saved?.let { list?.layoutManager?.onRestoreInstanceState(it) }
            saved = null
        }
    }
}
