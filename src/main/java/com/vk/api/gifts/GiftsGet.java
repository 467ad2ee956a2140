/*
 * Fetches a page of received gifts. Each item becomes a GiftItem whose gift is set only when the
 * item has a gift object, and that gift carries just its 256-size thumbnail url.
 */
package com.vk.api.gifts;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.gift.Gift;
import com.vk.dto.gift.GiftItem;

/** A page of the gifts a user received, newest first. */
public class GiftsGet extends ListAPIRequest<GiftItem> {
    public GiftsGet(int uid, int offset, int count) {
        super("gifts.get", o -> {
            GiftItem item = new GiftItem();
            if (o.has("gift")) {
                item.gift = new Gift();
                // A missing thumb_256 leaves thumbUrl null rather than empty.
                item.gift.thumbUrl = o.getJSONObject("gift").optString("thumb_256", null);
            }
            return item;
        });
        b("user_id", uid);
        b("offset", offset);
        b("count", count);
    }
}
