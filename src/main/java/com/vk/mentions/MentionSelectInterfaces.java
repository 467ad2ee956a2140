package com.vk.mentions;

import com.vk.dto.common.Attachment;

/** Hooks of a screen with a mention-selecting input. */
public interface MentionSelectInterfaces {
    /** Default bodies: nothing to do without a mention popup. */
    final class MentionSelectDefaults {
        public static void onResume(MentionSelectInterfaces $this) {
        }

        public static void onPause(MentionSelectInterfaces $this) {
        }

        public static void onDestroy(MentionSelectInterfaces $this) {
        }

        public static void onLoadingChanged(MentionSelectInterfaces $this, boolean loading) {
        }

        public static void onAttachmentAdded(MentionSelectInterfaces $this, Attachment attachment) {
        }

        public static void onError(MentionSelectInterfaces $this, Throwable t) {
        }
    }
}
