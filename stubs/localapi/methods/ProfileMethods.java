// Local API server methods of the profile page: photos.get (an owner's album, system albums negative), status.set, wall.post, groups.getAddresses (nearest first when given a point), and the addresses field of groups.getById.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("photos.get", call -> {
            int owner = call.intParam("owner_id");
            int album = call.intParam("album_id");
            return server.page("photos", call.optInt("offset", 0), Math.min(call.optInt("count", 50), 1000),
                    row -> row.optInt("owner_id") == owner && row.optInt("album_id") == album, row -> row);
        });
        server.register("status.set", call -> {
            JSONObject user = call.user();
            int group = call.optInt("group_id", 0);
            JSONObject row = group == 0 ? user : server.find("groups", "id", group);
            if (row == null) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: group_id is invalid");
            }
            row.put("status", call.param("text"));
            return 1;
        });
        server.register("groups.getAddresses", call -> {
            int group = call.intParam("group_id");
            String ids = call.opt("address_ids", null);
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            JSONArray all = server.table("group_addresses");
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (row.getInt("group_id") == group && (ids == null || java.util.Arrays.asList(ids.split(",")).contains(row.getString("id")))) {
                    rows.add(new JSONObject(row.toString()));
                }
            }
            String lat = call.opt("latitude", null);
            if (lat != null) {
                double la = Double.parseDouble(lat), lo = Double.parseDouble(call.param("longitude"));
                for (JSONObject row : rows) {
                    float[] d = new float[1];
                    android.location.Location.distanceBetween(la, lo, row.getDouble("latitude"), row.getDouble("longitude"), d);
                    row.put("distance", Math.round(d[0]));
                }
                rows.sort((a, b2) -> Integer.compare(a.optInt("distance"), b2.optInt("distance")));
            }
            int offset = call.optInt("offset", 0), count = call.optInt("count", 30);
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(rows.size(), offset + count); i++) {
                items.put(rows.get(i));
            }
            return new JSONObject().put("count", rows.size()).put("items", items);
        });
        server.register("wall.post", call -> {
            int from = call.user().getInt("id");
            JSONArray posts = server.table("posts");
            int id = 0;
            for (int i = 0; i < posts.length(); i++) {
                id = Math.max(id, posts.getJSONObject(i).optInt("id"));
            }
            posts.put(new JSONObject().put("id", id + 1).put("owner_id", call.optInt("owner_id", from)).put("from_id", from)
                    .put("date", System.currentTimeMillis() / 1000).put("text", call.param("message")).put("post_type", "post"));
            return new JSONObject().put("post_id", id + 1);
        });
    }

    /** A community of groups.getById; with fields "addresses" it holds how many it has and the first (main) one. */
    static JSONObject withAddresses(ApiServer server, ApiServer.Call call, JSONObject group) throws Exception {
        if (!call.opt("fields", "").contains("addresses")) {
            return group;
        }
        JSONObject first = server.page("group_addresses", 0, 1, r -> r.getInt("group_id") == group.getInt("id"), r -> r);
        return group.put("addresses", new JSONObject().put("count", first.getInt("count")).putOpt("main_address", first.getJSONArray("items").opt(0)));
    }
}
