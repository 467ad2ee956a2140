// Local API server methods of the feed lists: wall.get (a wall's posts; filter=postponed gives the owner's scheduled ones), video.getLiveStreams (live posts by category, local ones near the given location), newsfeed.search (posts whose text has the query, paged by next_from), stories.search (stories whose text has the query) and stories.getGeoNews (a place's posts paged by next_from, with the place, its community and the stories made there).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FeedListMethods implements ApiServer.Module {
    private interface Test {
        boolean test(JSONObject row) throws Exception;
    }

    @Override
    public void register(ApiServer server) {
        server.register("wall.get", call -> {
            int me = call.user().getInt("id");
            int owner = call.optInt("owner_id", me);
            boolean postponed = "postponed".equals(call.opt("filter", "all"));
            if (postponed && owner > 0 && owner != me) {
                throw new ApiServer.ApiError(15, "Access denied: postponed posts of another user");
            }
            return page(server, call, "posts", r -> r.optInt("owner_id") == owner && "postponed".equals(r.optString("post_type")) == postponed);
        });
        server.register("video.getLiveStreams", call -> {
            call.user();
            String category = call.opt("category", "all");
            String lat = call.opt("latitude", null);
            String lon = call.opt("longitude", null);
            return page(server, call, "live_posts", r -> (category.equals("all") || category.equals(r.optString("category")))
                    && (!r.has("lat") || lat != null && lon != null
                    && Math.abs(r.getDouble("lat") - Double.parseDouble(lat)) < 1 && Math.abs(r.getDouble("lon") - Double.parseDouble(lon)) < 1));
        });
        server.register("stories.search", call -> {
            call.user();
            String q = call.param("q").trim().toLowerCase();
            JSONArray found = new JSONArray();
            JSONArray stories = server.table("stories");
            for (int i = 0; i < stories.length(); i++) {
                JSONObject s = stories.getJSONObject(i);
                if (!q.isEmpty() && s.optString("text").toLowerCase().contains(q)) {
                    found.put(new JSONObject().put("id", s.getInt("id")).put("owner_id", s.getInt("owner_id")));
                }
            }
            return new JSONObject().put("count", found.length()).put("items", found);
        });
        server.register("stories.getGeoNews", call -> {
            call.user();
            int placeId = Integer.parseInt(call.param("place_id"));
            JSONObject place = server.find("places", "id", placeId);
            if (place == null) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: place_id");
            }
            JSONObject reply = page(server, call, "posts", r -> r.optInt("place_id") == placeId);
            int next = call.optInt("start_from", 0) + reply.getJSONArray("items").length();
            reply.put("next_from", next < reply.getInt("count") ? String.valueOf(next) : "");
            reply.put("place", place);
            if (place.has("group_id")) {
                reply.put("group", server.find("groups", "id", place.getInt("group_id")));
            }
            JSONArray near = new JSONArray();
            JSONArray stories = server.table("stories");
            for (int i = 0; i < stories.length(); i++) {
                if (stories.getJSONObject(i).optInt("place_id") == placeId) {
                    near.put(stories.getJSONObject(i));
                }
            }
            return reply.put("stories", new JSONObject().put("count", near.length()).put("items", near));
        });
        server.register("newsfeed.search", call -> {
            call.user();
            String q = call.param("q").trim().toLowerCase();
            JSONObject reply = page(server, call, "posts", r -> !"postponed".equals(r.optString("post_type")) && !q.isEmpty() && r.optString("text").toLowerCase().contains(q));
            int next = call.optInt("start_from", 0) + reply.getJSONArray("items").length();
            return next < reply.getInt("count") ? reply.put("next_from", String.valueOf(next)) : reply;
        });
    }

    /** The matching rows from offset (or start_from) on, with the profiles and groups of their owners and authors. */
    private static JSONObject page(ApiServer server, ApiServer.Call call, String table, Test test) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (server) {
            JSONArray all = server.table(table);
            for (int i = 0; i < all.length(); i++) {
                if (test.test(all.getJSONObject(i))) {
                    rows.add(all.getJSONObject(i));
                }
            }
        }
        int offset = call.optInt("offset", call.optInt("start_from", 0));
        int count = call.optInt("count", 20);
        JSONArray items = new JSONArray();
        Set<Integer> owners = new LinkedHashSet<>();
        for (int i = offset; i < rows.size() && items.length() < count; i++) {
            JSONObject post = rows.get(i);
            items.put(post);
            owners.add(post.getInt("owner_id"));
            owners.add(post.optInt("from_id", post.getInt("owner_id")));
        }
        JSONArray profiles = new JSONArray();
        JSONArray groups = new JSONArray();
        for (int id : owners) {
            JSONObject row = id > 0 ? server.find("users", "id", id) : server.find("groups", "id", -id);
            if (row != null) {
                JSONObject o = new JSONObject(row.toString());
                o.remove("token");
                (id > 0 ? profiles : groups).put(o);
            }
        }
        // profiles and groups are always filled, whatever extended is, while the real wall.get and
        // newsfeed.search add them only with extended=1.
        return new JSONObject().put("count", rows.size()).put("items", items).put("profiles", profiles).put("groups", groups);
    }
}
