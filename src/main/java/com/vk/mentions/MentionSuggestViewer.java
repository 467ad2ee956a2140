package com.vk.mentions;

/** Receives the user picked from mention suggestions. */
public interface MentionSuggestViewer {
    /** Default bodies: a picked suggestion needs no extra handling. */
    final class MentionSuggestDefaults {
        public static void onMentionSuggested(MentionSuggestViewer $this, Integer userId, int position) {
        }
    }
}
