package com.vk.stickers;

/** Popup of stickers suggested for the typed text. */
public class AutoSuggestStickersPopupWindow {
    /** Gets the sticker picked in the popup. */
    public interface StickerSuggestListener {
    }
}
