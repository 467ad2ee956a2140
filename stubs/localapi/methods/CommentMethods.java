// Local API server method: wall.getComments (a post's top-level comments, or one comment's replies, paged and sorted by id).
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
            int owner = call.intParam("owner_id");
            int post = call.intParam("post_id");
            int parent = call.optInt("comment_id", 0);
            if (!hasPost(server.table("posts"), owner, post)) {
                throw new ApiServer.ApiError(15, "Access denied: post was not found");
            }
            boolean desc = "desc".equals(call.opt("sort", "asc"));
            JSONArray all = server.table("comments");
            List<JSONObject> level = new ArrayList<>();
            int replies = 0;
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (c.getInt("owner_id") == owner && c.getInt("post_id") == post) {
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
            return new JSONObject().put("count", level.size()).put("current_level_count", level.size())
                    .put("replies_count", replies).put("can_post", 1).put("sort", desc ? "desc" : "asc").put("items", items);
        });
    }

    private static boolean hasPost(JSONArray posts, int owner, int id) {
        for (int i = 0; i < posts.length(); i++) {
            JSONObject p = posts.optJSONObject(i);
            if (p != null && p.optInt("owner_id") == owner && p.optInt("id") == id) {
                return true;
            }
        }
        return false;
    }
}
