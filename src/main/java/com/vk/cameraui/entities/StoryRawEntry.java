package com.vk.cameraui.entities;

import com.vk.attachpicker.stickers.ISticker;
import com.vk.attachpicker.stickers.StoryPhotoSticker;

import java.util.ArrayList;
import java.util.List;

/** A story in the editor: the stickers put on it. */
public class StoryRawEntry {
    private final List<ISticker> stickers = new ArrayList<>();
    private boolean locked;

    /** A locked story takes no more stickers. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public List<ISticker> getStickers() {
        return stickers;
    }

    public boolean isPhotoStickerAdded() {
        for (ISticker sticker : stickers) {
            if (sticker instanceof StoryPhotoSticker) {
                return true;
            }
        }
        return false;
    }
}
