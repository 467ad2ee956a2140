package com.vk.emoji;

/** Receives the emoji the user picks on the emoji keyboard. */
public interface EmojiKeyboardListener {
    EmojiKeyboardListener EMPTY = emoji -> {
    };

    void onEmojiSelected(String emoji);
}
