/*
 * Plain mutable holder for one page of comments: the list and its order, paging cursors, like
 * info, posting permission and counts. Nothing here fills or checks it, and the @Nullable fields
 * may be null.
 */
package com.dalsaza.lite.api.wall;

import androidx.annotation.Nullable;

import com.vk.api.comments.CommentsOrder;
import com.vk.dto.common.data.LikeInfo;
import com.vk.dto.common.data.VKList;
import com.dalsaza.lite.NewsComment;

import java.util.List;

public class GetCommentsResult {
    @Nullable
    public CommentsOrder order;
    public int pageSize;
    public VKList<NewsComment> comments;
    @Nullable
    public String nextCursor;
    @Nullable
    public String previousCursor;
    @Nullable
    public String replyCursor;
    @Nullable
    public List<LikeInfo> likes;
    public boolean canPost;
    public int commentCount;
    public int replyCount;
    public int totalCount;
    public int offset;
}
