/*
 * Declares the reply bar's view, bound to ReplyBarContract: its text, hint and input view,
 * attachments, focus, length limit, reply target, sending flag and progress dialog. DefaultImpls
 * gives showKeyboard its default argument.
 */
package com.vk.wall.replybar;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;

import common.mvp.base.BaseContract1;
import base.core.util.dialogs.VKProgressDialog;

import com.vk.dto.common.Attachment;
import com.dalsaza.lite.NewsComment;

import java.util.List;

public interface ReplyBarView extends BaseContract1<ReplyBarContract> {
    void clearFocus();

    List<Attachment> getAttachments();

    Context getContext();

    CharSequence getHint();

    View getInputView();

    VKProgressDialog getProgressDialog();

    CharSequence getText();

    boolean isSending();

    void setMaxLength(int maxLength);

    void setReplyTarget(NewsComment newsComment);

    void setInputText(String text);

    boolean requestFocus(boolean first, boolean second);

    /** Default bodies for the interface methods. */
    public static final class DefaultImpls {
        // Applies the default arguments selected by the bit mask.
        public static void showKeyboard(ReplyBarView replyBarView, ResultReceiver resultReceiver, int mask, Object handler) {
            // Only a null handler is accepted. Mask bit 1 replaces the receiver with null, so mask
            // 1 calls showKeyboard(null) and mask 0 passes the given receiver on.
            if (handler == null) {
                if ((mask & 1) != 0) {
                    resultReceiver = null;
                }
                replyBarView.showKeyboard(resultReceiver);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showKeyboard");
        }
    }

    /**
     * The receiver may be null, which the default-argument helper passes when mask bit 1 is set.
     */
    void showKeyboard(ResultReceiver resultReceiver);
}
