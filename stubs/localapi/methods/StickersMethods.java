// Local API server methods: store.getStockItems, store.hasNewItems, store.getStickersKeywords (sticker packs and keywords).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StickersMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("store.getStockItems", call -> {
            call.user();
            if (!call.param("type").equals("stickers")) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: type is invalid");
            }
            return new JSONObject().put("items", server.table("sticker_packs"));
        });
        server.register("store.hasNewItems", call -> {
            call.user();
            return new JSONObject().put("has_new_items", false)
                    .put("dictionary_hash", Integer.toHexString(server.table("sticker_keywords").toString().hashCode()));
        });
        server.register("store.getStickersKeywords", call -> {
            call.user();
            JSONArray packs = server.table("sticker_packs");
            JSONArray keywords = server.table("sticker_keywords");
            JSONArray items = new JSONArray();
            for (int i = 0; i < keywords.length(); i++) {
                JSONObject k = keywords.getJSONObject(i);
                JSONArray ids = k.getJSONArray("sticker_ids");
                JSONArray stickers = new JSONArray();
                for (int j = 0; j < ids.length(); j++) {
                    JSONObject pack = packOf(packs, ids.getInt(j));
                    stickers.put(new JSONObject().put("id", ids.getInt(j))
                            .put("is_allowed", pack != null && pack.optBoolean("purchased") && pack.optBoolean("active"))
                            .put("animated", pack != null && pack.optBoolean("animated")));
                }
                items.put(new JSONObject().put("words", k.getJSONArray("words")).put("stickers", stickers));
            }
            return new JSONObject().put("items", items);
        });
    }

    private static JSONObject packOf(JSONArray packs, int stickerId) throws Exception {
        for (int i = 0; i < packs.length(); i++) {
            JSONArray ids = packs.getJSONObject(i).getJSONArray("sticker_ids");
            for (int j = 0; j < ids.length(); j++) {
                if (ids.getInt(j) == stickerId) {
                    return packs.getJSONObject(i);
                }
            }
        }
        return null;
    }
}
