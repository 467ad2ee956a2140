package com.vk.stickers.keyboard;

import com.vk.core.util.Screen;

/** The floating sticker keyboard of tablets. */
public class KeyboardPopup {
    public static final int POPUP_WIDTH = Screen.dp(360);
    public static final int POPUP_HEIGHT = Screen.dp(320);
}
