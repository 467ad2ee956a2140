/*
 * Requests the sticker keyword dictionary and builds one StickersDictionaryItemLight per item,
 * pairing its list of words with a list of StickerItem. Each sticker keeps its id and its
 * is_allowed and animated flags. Items, words and stickers all stay in reply order.
 */
package com.vk.api.store;

import com.vk.api.base.ApiRequest;
import com.vk.dto.stickers.StickerItem;
import com.vk.dto.stickers.StickersDictionaryItemLight;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** store.getStickersKeywords: the keyword dictionary, each entry with its words and stickers. */
public class StoreGetStickersKeywords extends ApiRequest<List<StickersDictionaryItemLight>> {
    public StoreGetStickersKeywords() {
        super("store.getStickersKeywords");
    }

    @Override
    public List<StickersDictionaryItemLight> a(JSONObject reply) throws Exception {
        JSONArray items = reply.getJSONObject("response").getJSONArray("items");
        List<StickersDictionaryItemLight> result = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            List<String> words = new ArrayList<>();
            // Every item must have both words and stickers. If one item lacks either, getJSONArray
            // throws and no list is returned at all.
            JSONArray w = o.getJSONArray("words");
            for (int j = 0; j < w.length(); j++) {
                words.add(w.getString(j));
            }
            List<StickerItem> stickers = new ArrayList<>();
            JSONArray s = o.getJSONArray("stickers");
            for (int j = 0; j < s.length(); j++) {
                JSONObject st = s.getJSONObject(j);
                // Missing is_allowed or animated flags read as false, but a sticker without an id
                // throws.
                stickers.add(new StickerItem(st.getInt("id"), st.optBoolean("is_allowed"), st.optBoolean("animated")));
            }
            result.add(new StickersDictionaryItemLight(words, stickers));
        }
        return result;
    }
}
