// Local API server methods: wall.getComments (a post's top-level comments, or one comment's replies, paged and sorted by id) and photos.getComments (table photo_comments, the same way).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CommentMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("wall.getComments", call -> {
            if (!has(server.table("posts"), call.intParam("owner_id"), call.intParam("post_id"))) {
                throw new ApiServer.ApiError(15, "Access denied: post was not found");
            }
            return page(call, server.table("comments"), "post_id");
        });
        server.register("photos.getComments", call -> {
            if (!has(server.table("photos"), call.intParam("owner_id"), call.intParam("photo_id"))) {
                throw new ApiServer.ApiError(200, "Access denied: photo was not found");
            }
            return page(call, server.table("photo_comments"), "photo_id");
        });
    }

    private static JSONObject page(ApiServer.Call call, JSONArray all, String idName) throws Exception {
        int owner = call.intParam("owner_id");
        int item = call.intParam(idName);
        int parent = call.optInt("comment_id", 0);
        boolean desc = "desc".equals(call.opt("sort", "asc"));
        List<JSONObject> level = new ArrayList<>();
        int replies = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getInt("owner_id") == owner && c.getInt(idName) == item) {
                if (c.optInt("reply_to") == parent) {
                    level.add(c);
                } else if (parent == 0) {
                    replies++;
                }
            }
        }
        level.sort((a, b) -> desc ? b.optInt("id") - a.optInt("id") : a.optInt("id") - b.optInt("id"));
        int offset = call.optInt("offset", 0);
        int count = call.optInt("count", 20);
        JSONArray items = new JSONArray();
        for (int i = offset; i < level.size() && i < offset + count; i++) {
            JSONObject c = level.get(i);
            int thread = 0;
            for (int j = 0; j < all.length(); j++) {
                if (all.getJSONObject(j).optInt("reply_to") == c.getInt("id")) {
                    thread++;
                }
            }
            items.put(new JSONObject().put("id", c.getInt("id")).put("from_id", c.optInt("from_id"))
                    .put("text", c.optString("text")).put("thread", new JSONObject().put("count", thread)));
        }
        // This stub always sets can_post to 1; the public method sets it according to whether the
        // current user may comment.
        return new JSONObject().put("count", level.size()).put("current_level_count", level.size())
                .put("replies_count", replies).put("can_post", 1).put("sort", desc ? "desc" : "asc").put("items", items);
    }

    private static boolean has(JSONArray rows, int owner, int id) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject p = rows.optJSONObject(i);
            if (p != null && p.optInt("owner_id") == owner && p.optInt("id") == id) {
                return true;
            }
        }
        return false;
    }
}
