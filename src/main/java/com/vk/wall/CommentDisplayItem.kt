package com.vk.wall

import com.dalsaza.lite.NewsComment

/** A row of a comments list: a comment, a reply, or a comment's "show more replies" row. */
class CommentDisplayItem(val viewType: Int, val comment: NewsComment) {
    var showMore = false
}
