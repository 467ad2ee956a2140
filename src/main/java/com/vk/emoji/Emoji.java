package com.vk.emoji;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/** Emoji in texts. The platform font draws them, so replacing keeps each emoji as its characters in a spannable copy. */
public class Emoji {
    private static final Emoji INSTANCE = new Emoji();

    public static Emoji getInstance() {
        return INSTANCE;
    }

    public CharSequence replaceEmoji(CharSequence text) {
        if (text == null || text instanceof Spannable) return text;
        return new SpannableStringBuilder(text);
    }
}
