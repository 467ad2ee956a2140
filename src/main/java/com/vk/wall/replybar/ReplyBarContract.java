/*
 * Declares the reply bar's presenter: composing text with attachments and stickers, replying to or
 * editing a comment, sending, and saving and restoring its state. It also handles mention and
 * sticker suggestions. DefaultImpls fills in default arguments for sendComment and forwards
 * onMentionSuggested to MentionSuggestDefaults.
 */
package com.vk.wall.replybar;

import android.os.Bundle;

import common.mvp.base.BaseContract;

import com.vk.dto.common.Attachment;
import com.vk.dto.stickers.StickerItem;
import com.vk.mentions.MentionSuggestViewer;
import com.vk.mentions.MentionSuggestViewer.MentionSuggestDefaults;
import com.vk.navigation.ActivityLauncher;
import com.vk.sharing.target.Target;
import com.vk.stickers.AutoSuggestStickersPopupWindow.StickerSuggestListener;
import com.dalsaza.lite.NewsComment;
import com.dalsaza.lite.attachments.PendingAttachment;

import java.util.List;

public interface ReplyBarContract extends BaseContract, MentionSuggestViewer, StickerSuggestListener {
    void addAttachment(PendingAttachment<?> pendingAttachment);

    void clearText();

    ActivityLauncher getLauncher();

    int getMaxLength();

    NewsComment getReplyComment();

    boolean isEditing();

    boolean isStickersVisible();

    void onAttachClick();

    void onSendClick();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStickerSelected();

    void onStop();

    void removeAttachment(Attachment attachment);

    void restoreState(Bundle bundle);

    void sendComment(boolean first, boolean second);

    void sendSticker(int packId, StickerItem stickerItem, String refer);

    void setAttachments(List<? extends Attachment> attachments);

    /**
     * Takes a long comment ID, wider than the int IDs used elsewhere in these contracts.
     */
    void setCommentId(long commentId);

    void setEditingComment(NewsComment newsComment);

    void setReplyComment(NewsComment newsComment, boolean first, boolean second);

    void setText(String text);

    void shareTo(Target target);

    /** Default bodies for the interface methods. */
    public static final class DefaultImpls {
        // Applies the default arguments selected by the bit mask.
        public static void sendComment(ReplyBarContract replyBarContract, boolean first, boolean second, int mask, Object handler) {
            // Only a null handler is accepted. Mask bit 1 forces first to true and bit 2 forces
            // second to false. So mask 3 always sends sendComment(true, false), while mask 0
            // passes both flags through unchanged.
            if (handler == null) {
                if ((mask & 1) != 0) {
                    first = true;
                }
                if ((mask & 2) != 0) {
                    second = false;
                }
                replyBarContract.sendComment(first, second);
                return;
            }
            // A non-null handler is rejected rather than ignored.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendComment");
        }

        /**
         * Mention suggestions reach the shared MentionSuggestDefaults with the user ID and
         * position unchanged.
         */
        public static void onMentionSuggested(ReplyBarContract $this, Integer userId, int position) {
            MentionSuggestDefaults.onMentionSuggested($this, userId, position);
        }
    }
}
