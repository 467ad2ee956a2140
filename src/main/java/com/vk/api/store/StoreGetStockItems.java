/*
 * Requests the store's sticker stock and builds one StickerStockItem per item. Each carries its
 * id, order and list of sticker ids, plus the purchased, active, available and animated flags, in
 * reply order.
 */
package com.vk.api.store;

import com.vk.api.base.ApiRequest;
import com.vk.dto.stickers.StickerStockItem;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** store.getStockItems: the sticker packs of the store with the user's state of each. */
public class StoreGetStockItems extends ApiRequest<List<StickerStockItem>> {
    public StoreGetStockItems() {
        super("store.getStockItems");
        c("type", "stickers");
    }

    @Override
    public List<StickerStockItem> a(JSONObject reply) throws Exception {
        JSONArray items = reply.getJSONObject("response").getJSONArray("items");
        List<StickerStockItem> result = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            // sticker_ids, id and order are required, and a single item missing one throws
            // JSONException and fails the whole reply.
            JSONArray s = o.getJSONArray("sticker_ids");
            List<Integer> ids = new ArrayList<>();
            for (int j = 0; j < s.length(); j++) {
                ids.add(s.getInt(j));
            }
            // The four flags default to false when absent.
            result.add(new StickerStockItem(o.getInt("id"), o.getInt("order"), ids, o.optBoolean("purchased"),
                    o.optBoolean("active"), o.optBoolean("available"), o.optBoolean("animated")));
        }
        return result;
    }
}
