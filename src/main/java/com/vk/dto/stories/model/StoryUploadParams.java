package com.vk.dto.stories.model;

import com.vk.dto.stories.model.clickable.ClickableSticker;

import java.util.List;

/** What goes with a story to the upload: where it was made and its clickable stickers. */
public class StoryUploadParams {
    private String ref;
    private List<? extends ClickableSticker> clickableStickers;

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public List<? extends ClickableSticker> getClickableStickers() {
        return clickableStickers;
    }

    public void setClickableStickers(List<? extends ClickableSticker> clickableStickers) {
        this.clickableStickers = clickableStickers;
    }
}
