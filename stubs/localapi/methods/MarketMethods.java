// Local API server methods: market.get, market.getById, market.getComments, market.createComment.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MarketMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("market.get", call -> {
            int owner = call.intParam("owner_id");
            JSONArray mine = select(server.table("goods"), "owner_id", owner, "id", 0);
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(mine.length(), offset + count); i++) items.put(mine.get(i));
            return new JSONObject().put("count", mine.length()).put("items", items);
        });
        server.register("market.getById", call -> {
            JSONArray items = new JSONArray();
            for (String id : call.param("item_ids").split(",")) {
                String[] p = id.split("_");
                JSONArray g = select(server.table("goods"), "owner_id", Integer.parseInt(p[0]), "id", Integer.parseInt(p[1]));
                if (g.length() > 0) items.put(g.get(0));
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("market.getComments", call -> {
            // All of the item's comments are returned and offset and count are ignored, while the
            // real market.getComments pages by both.
            JSONArray items = select(server.table("market_comments"), "owner_id", call.intParam("owner_id"), "item_id", call.intParam("item_id"));
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("market.createComment", call -> {
            JSONArray goods = select(server.table("goods"), "owner_id", call.intParam("owner_id"), "id", call.intParam("item_id"));
            if (goods.length() == 0) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: item_id");
            }
            JSONObject good = goods.getJSONObject(0);
            int id = server.table("market_comments").length() + 1;
            server.table("market_comments").put(new JSONObject().put("id", id).put("owner_id", good.getInt("owner_id"))
                    .put("item_id", good.getInt("id")).put("from_id", call.user().getInt("id")).put("text", call.param("message")));
            good.put("comments", good.optInt("comments") + 1);
            return id;
        });
    }

    /** Rows with field a equal to va and (unless vb is 0) field b equal to vb. */
    private static JSONArray select(JSONArray rows, String a, int va, String b, int vb) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.optJSONObject(i);
            if (r.optInt(a) == va && (vb == 0 || r.optInt(b) == vb)) out.put(r);
        }
        return out;
    }
}
