/*
 * Pairs keywords with the stickers they suggest and splits those stickers by each one's
 * isAvailable flag: autoStickers and suggestedStickers both run pick, so every sticker lands in
 * exactly one of the two lists.
 */
package com.vk.dto.stickers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Keywords and the stickers they suggest. */
public class StickersDictionaryItemLight implements Serializable {
    private final List<String> words;
    private final List<StickerItem> stickers;

    public StickersDictionaryItemLight(List<String> words, List<StickerItem> stickers) {
        this.words = words;
        this.stickers = stickers;
    }

    public List<String> words() {
        return words;
    }

    public List<StickerItem> stickers() {
        return stickers;
    }

    /** Stickers the user can send. */
    public List<StickerItem> autoStickers() {
        return pick(true);
    }

    /** Stickers of packs the user does not have yet. */
    public List<StickerItem> suggestedStickers() {
        return pick(false);
    }

    /**
     * Builds a new list on each call, keeping the stickers' order; pick leaves the stored list
     * unchanged.
     */
    private List<StickerItem> pick(boolean available) {
        List<StickerItem> result = new ArrayList<>();
        for (StickerItem s : stickers) {
            if (s.isAvailable() == available) {
                result.add(s);
            }
        }
        return result;
    }
}
