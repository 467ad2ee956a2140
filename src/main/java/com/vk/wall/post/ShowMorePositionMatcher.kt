package com.vk.wall.post

import com.vk.wall.CommentDisplayItem
import com.dalsaza.lite.NewsComment
import com.dalsaza.lite.adapters.CommentsAdapter

// Matches the "show more" item that belongs to the given comment.
internal class ShowMorePositionMatcher(private val comment: NewsComment) : (CommentDisplayItem) -> Boolean {
    /**
     * Both checks must hold: an item with the same comment but another view type never matches.
     */
    override fun invoke(item: CommentDisplayItem): Boolean {
        return item.viewType == CommentsAdapter.showMoreType() && item.comment == comment
    }
}
