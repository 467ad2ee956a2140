/*
 * Size constants computed once from screen metrics and resources when the class loads, so they do
 * not follow later rotation. The preview, image and grid sizes are capped at 512 px.
 */
package com.vk.stickers;

import com.vk.core.util.AppContextHolder;
import com.vk.core.util.Screen;
import com.vk.stickers.keyboard.KeyboardPopup;

public class StickersConfig {

    public static final int columnCount = Screen.isTablet() ? 4 : 6;

    public static final int spacing = Screen.dp(3);

    public static final int minItemSize = Screen.dp(34);

    public static final int itemSize = Screen.dp(176);

    public static final int previewSize = Math.min(Screen.isTablet() ? Screen.dp(250) : itemSize, 512);

    public static final int IMAGE_SIZE = Math.min(itemSize, 512);
    public static final int suggestSize = AppContextHolder.context.getResources().getDimensionPixelSize(R.dimen.sticker_suggest_size);

    /**
     * Phones take the larger of (width - spacing) / 4 and (height - spacing) / columnCount; for
     * example, 1080 x 1920 at 3 px per dp (spacing 9) gives max(267, 318) = 318. Tablets use the
     * popup width / 4.
     */
    public static final int gridItemSize = Math.min(Screen.isTablet() ? KeyboardPopup.POPUP_WIDTH / 4 : Math.max(((Screen.isTablet() ? KeyboardPopup.POPUP_WIDTH : AppContextHolder.context.getResources().getDisplayMetrics().widthPixels) - spacing) / 4, ((Screen.isTablet() ? KeyboardPopup.POPUP_HEIGHT : AppContextHolder.context.getResources().getDisplayMetrics().heightPixels) - spacing) / columnCount), 512);

}
