/*
 * Declares the post screen's presenter: loading, refreshing and binding the post, adding and
 * removing comments, and ordering them. It also updates likes and counters. It listens to
 * notifications of any type and implements DividerItemDecoration.a.
 */
package com.vk.wall.post;

import android.content.Intent;
import android.os.Bundle;

import common.mvp.base.BaseContract;
import base.core.util.notifications.NotificationListener;

import com.vk.api.comments.CommentsOrder;
import com.vk.dto.common.data.LikeInfo;
import com.vk.dto.newsfeed.entries.Post;
import com.dalsaza.lite.Comment;

import java.util.List;

import me.grishka.appkit.views.DividerItemDecoration;

public interface PostViewPresenter extends BaseContract, NotificationListener<Object>, DividerItemDecoration.a {
    void addComment(Comment comment);

    void bindPost(Post post);

    CharSequence formatTitle(CharSequence title);

    int getCommentCount();

    boolean hasComments();

    void handleIntent(Intent intent);

    boolean isCommentAllowed(int position);

    boolean isItemSelectable(int position);

    void loadPost();

    void onPostRefresh();

    void removeComment(Comment comment);

    void restoreState(Bundle state);

    void scrollToComment();

    void setLikes(List<LikeInfo> likes);

    void setOrder(CommentsOrder order);

    void showEmpty();

    void showProgress();

    /**
     * Receives the like, comment, repost, view and share counts together with whether the post is
     * liked, so all counters update in one call.
     */
    void updateCounters(int likes, int comments, int reposts, int views, int shares, boolean liked);
}
