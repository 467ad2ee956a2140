/*
 * Declares what a comments-list presenter must offer: binding, editing, replying to and deleting
 * comments by position, sending and picking content, and refresh, reload and state restore. It
 * also receives pagination callbacks carrying GetCommentsResult pages, comment holder callbacks,
 * notifications of CommentsListNotification and mention selection. The nested DefaultImpls
 * supplies bodies for some inherited or declared methods. Each one takes the instance as $this and
 * either forwards to CommentViewHolderDefaults or MentionSelectDefaults or does nothing.
 */
package com.vk.wall;

import android.content.Context;
import android.os.Bundle;

import common.mvp.base.BaseContract;
import base.core.util.notifications.NotificationListener;

import com.vk.dto.common.Attachment;
import com.vk.lists.PaginationHelper;
import com.vk.mentions.MentionSelectInterfaces;
import com.vk.mentions.MentionSelectInterfaces.MentionSelectDefaults;
import com.vk.navigation.ActivityLauncher;
import com.vk.newsfeed.holders.CommentsOrderDropdownHolder;
import com.vk.sharing.Picking;
import com.vk.sharing.target.Target;
import com.vk.wall.replybar.ReplyBarContract;
import com.dalsaza.lite.Comment;
import com.dalsaza.lite.NewsComment;
import com.dalsaza.lite.api.wall.GetCommentsResult;
import com.dalsaza.lite.ui.holder.comment.BaseCommentViewHolder;
import com.dalsaza.lite.ui.holder.comment.CommentViewHolderListener;
import com.dalsaza.lite.ui.holder.comment.CommentViewHolderListener.CommentViewHolderDefaults;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CommentsListContract extends BaseContract, PaginationHelper.PaginationListener<GetCommentsResult>, CommentViewHolderListener, NotificationListener<CommentsListNotification>, MentionSelectInterfaces {
    void bindComment(int position, NewsComment newsComment, BaseCommentViewHolder holder);

    boolean canEdit(int position);

    boolean canReply(int position);

    CommentActionsMenuBuilder createActionsMenu(NewsComment newsComment);

    Comment createComment(int position, String text, ArrayList<Attachment> attachments);

    void deleteComment(Comment comment);

    int getItemCount();

    ActivityLauncher getLauncher();

    int getOffset();

    String getText();

    int getTotalCount();

    boolean hasMore();

    void invalidate();

    boolean isLoading();

    boolean isRefreshing();

    void onCommentAdded(Comment comment);

    void onCommentUpdated(Comment comment);

    void onLoadingChanged(boolean loading);

    void onMessageShown(Context context, int messageId);

    void onPicked(Picking picking);

    void refresh();

    void release();

    void reload();

    void removeCommentAt(int position);

    void restoreState(Bundle state);

    void scrollToPosition(int position);

    void selectComment(Comment comment);

    void sendComment(String text, int replyToId, List<? extends Attachment> attachments, int stickerId, boolean first, boolean second, boolean third);

    void setOrderDropdown(String title, CommentsOrderDropdownHolder.CommentsOrderListener listener);

    void setReplyBar(ReplyBarContract replyBarContract);

    void setText(String text);

    void shareTo(Target target);

    void showConfirmation(Context context, Function0<Unit> action);

    /** Default bodies for the interface methods. */
    public static final class DefaultImpls {
        /**
         * Text formatting is shared with the comment view holders, so by default the list formats
         * comment text the same way a holder does.
         */
        public static CharSequence formatText(CommentsListContract $this, CharSequence text) {
            return CommentViewHolderDefaults.formatText($this, text);
        }

        /**
         * The onResume, onPause and onDestroy defaults all hand the lifecycle event to the
         * mention-selection defaults. Mention state therefore follows the screen's lifecycle
         * without extra code in an implementation.
         */
        public static void onResume(CommentsListContract $this) {
            MentionSelectDefaults.onResume($this);
        }

        public static void onPause(CommentsListContract $this) {
            MentionSelectDefaults.onPause($this);
        }

        public static void onDestroy(CommentsListContract $this) {
            MentionSelectDefaults.onDestroy($this);
        }

        /**
         * The loading flag goes straight to the mention-selection defaults; nothing about the
         * comment list itself changes here.
         */
        public static void onLoadingChanged(CommentsListContract $this, boolean isLoading) {
            MentionSelectDefaults.onLoadingChanged($this, isLoading);
        }

        public static void onAttachmentAdded(CommentsListContract $this, Attachment attach) {
            MentionSelectDefaults.onAttachmentAdded($this, attach);
        }

        /**
         * Empty by default, so an implementation that must react to a new comment has to override
         * onCommentAdded.
         */
        public static void onCommentAdded(CommentsListContract $this, Comment comment) {
        }

        /**
         * Whether a display item is shown is decided by the comment holder defaults, which keeps
         * the visibility rules the same for holders and this list.
         */
        public static boolean shouldShowItem(CommentsListContract $this, CommentDisplayItem item) {
            return CommentViewHolderDefaults.shouldShowItem($this, item);
        }

        /**
         * Does nothing by default, so a shown message triggers no follow-up unless an
         * implementation overrides it.
         */
        public static void onMessageShown(CommentsListContract $this, Context context, int msgId) {
        }

        /**
         * Errors are routed to the mention-selection defaults and are not handled here.
         */
        public static void onError(CommentsListContract $this, Throwable t) {
            MentionSelectDefaults.onError($this, t);
        }

        /**
         * Scroll distances are ignored unless an implementation overrides this.
         */
        public static void onScrolled(CommentsListContract $this, int dy) {
        }
    }
}
