package com.vk.attachpicker.stickers.text;

import com.vk.dto.stories.model.clickable.ClickableSticker;

import java.util.List;

/** A sticker that leaves tappable areas on the published story. */
public interface MakerOfClickableStickers {
    List<? extends ClickableSticker> getClickableStickers();
}
