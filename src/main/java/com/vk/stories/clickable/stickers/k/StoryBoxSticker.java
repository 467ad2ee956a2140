/*
 * A sticker backed by a RenderableSticker, whose clickable zones are projected onto the sticker's
 * current on-screen placement. The default getClickableStickers delegates to
 * getClickableStickers2, which calls Utils2.getZoneClickableStickers. That method scales each
 * zone, converts it through ClickableZoneConverter using the sticker's fill points and matrix, and
 * keeps the non-null results.
 */
package com.vk.stories.clickable.stickers.k;

import com.vk.attachpicker.stickers.ISticker;
import com.vk.attachpicker.stickers.text.MakerOfClickableStickers;
import com.vk.dto.stories.model.clickable.ClickableSticker;
import com.vk.dto.stories.model.web.ClickableZone;
import com.vk.dto.stories.model.web.RenderableSticker;
import com.vk.stories.clickable.box.ClickableZoneConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface StoryBoxSticker extends ISticker, MakerOfClickableStickers {

    public final class Utils2 {
        public static List<ClickableSticker> getDefaultClickableStickers(StoryBoxSticker storyBoxSticker) {
            // Dispatches to the sticker's own getClickableStickers, so an override in the
            // implementation is honored.
            return storyBoxSticker.getClickableStickers();
        }

        // Maps the sticker's clickable zones onto its current position; null when it has no zones.
        public static List<ClickableSticker> getZoneClickableStickers(StoryBoxSticker storyBoxSticker) {
            List arrayList = null;
            List zones = storyBoxSticker.getRenderableSticker().getClickableZones();
            if (zones != null) {
                float scale;
                // The scale maps zone coordinates from the renderable sticker's original width to
                // this sticker's. For example, a sticker width of 400 over a renderable width of
                // 200 gives a scale of 2.0. A null renderable width keeps a scale of 1.
                Number width = storyBoxSticker.getRenderableSticker().getOriginalWidth();
                if (width != null) {
                    scale = ((float) storyBoxSticker.getOriginalWidth()) / ((float) width.intValue());
                } else {
                    scale = 1.0f;
                }
                ClickableZoneConverter clickableZoneConverter = new ClickableZoneConverter(storyBoxSticker.getFillPoints(), storyBoxSticker.getStickerMatrix(), scale);
                // The zones are fetched again and null-checked before iterating.
                Iterable clickableZones = storyBoxSticker.getRenderableSticker().getClickableZones();
                if (clickableZones != null) {
                    arrayList = new ArrayList();
                    Iterator it = clickableZones.iterator();
                    while (it.hasNext()) {
                        ClickableSticker clickableSticker = clickableZoneConverter.convert((ClickableZone) it.next());
                        // Zones the converter cannot map are skipped, so the list can be empty
                        // even when zones exist.
                        if (clickableSticker != null) {
                            arrayList.add(clickableSticker);
                        }
                    }
                }
            }
            return arrayList;
        }
    }

    default List<ClickableSticker> getClickableStickers() {
        return getClickableStickers2();
    }

    default List<ClickableSticker> getClickableStickers2() {
        return Utils2.getZoneClickableStickers(this);
    }

    RenderableSticker getRenderableSticker();
}
