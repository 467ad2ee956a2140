/*
 * A callback for a click on a sticker of type S, returning a boolean.
 */
package com.vk.stories.view;

import com.vk.dto.stories.model.clickable.ClickableSticker;

public interface StoryViewClickableStickerListener<S extends ClickableSticker> {
    boolean onClick(S sticker);
}
