package com.dalsaza.lite.ui.holder.comment;

import com.vk.wall.CommentDisplayItem;

/** Callbacks of comment rows. */
public interface CommentViewHolderListener {
    /** Default bodies. */
    final class CommentViewHolderDefaults {
        public static CharSequence formatText(CommentViewHolderListener $this, CharSequence text) {
            return text;
        }

        /** Rows are shown unless a listener hides them. */
        public static boolean shouldShowItem(CommentViewHolderListener $this, CommentDisplayItem item) {
            return true;
        }
    }
}
