package com.vk.attachpicker.stickers;

import android.content.Context;

/** Themes of the sticker editing dialogs, drawn over the story editor. */
public final class StickerDialogUtils {
    private StickerDialogUtils() {
    }

    public static int getDialogTheme(boolean fullscreen, Context context) {
        return fullscreen ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar;
    }
}
