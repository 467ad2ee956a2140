// Local API server method: wall.getById (posts by "owner_post" ids, with their owners when extended=1, and their polls).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public final class WallMethods implements ApiServer.Module {
    /**
     * Profiles always get this fixed field set, whereas the public wall.getById takes a fields
     * parameter to choose them.
     */
    private static final String[] USER_FIELDS = {"id", "first_name", "last_name", "sex", "photo_50", "photo_100"};

    @Override
    public void register(ApiServer server) {
        server.register("wall.getById", call -> {
            JSONArray items = new JSONArray();
            Set<Integer> owners = new LinkedHashSet<>();
            for (String id : call.param("posts").split(",")) {
                String[] parts = id.trim().split("_");
                JSONObject post = parts.length != 2 ? null : find(server.table("posts"), parts[0], parts[1]);
                if (post != null) {
                    items.put(withPolls(server, call, post));
                    owners.add(post.getInt("owner_id"));
                    owners.add(post.optInt("from_id", post.getInt("owner_id")));
                }
            }
            if (call.optInt("extended", 0) != 1) {
                return items;
            }
            JSONArray profiles = new JSONArray();
            JSONArray groups = new JSONArray();
            for (int owner : owners) {
                JSONObject row = owner > 0 ? server.find("users", "id", owner) : server.find("groups", "id", -owner);
                if (row != null && owner > 0) {
                    JSONObject user = new JSONObject();
                    for (String f : USER_FIELDS) {
                        user.putOpt(f, row.opt(f));
                    }
                    profiles.put(user);
                } else if (row != null) {
                    groups.put(row);
                }
            }
            return new JSONObject().put("items", items).put("profiles", profiles).put("groups", groups);
        });
    }

    /** The post with each poll attachment ({owner_id, id}) shown as polls.getById shows it to the user. */
    private static JSONObject withPolls(ApiServer server, ApiServer.Call call, JSONObject post) throws Exception {
        JSONArray attachments = post.optJSONArray("attachments");
        if (attachments == null) {
            return post;
        }
        JSONObject copy = new JSONObject(post.toString());
        for (int i = 0; i < attachments.length(); i++) {
            JSONObject poll = attachments.getJSONObject(i).optJSONObject("poll");
            if (poll != null) {
                copy.getJSONArray("attachments").getJSONObject(i)
                        .put("poll", PollMethods.byId(server, poll.getInt("owner_id"), poll.getInt("id"), call.user().getInt("id")));
            }
        }
        return copy;
    }

    private static JSONObject find(JSONArray posts, String owner, String id) {
        for (int i = 0; i < posts.length(); i++) {
            JSONObject p = posts.optJSONObject(i);
            if (String.valueOf(p.optInt("owner_id")).equals(owner) && String.valueOf(p.optInt("id")).equals(id)) {
                return p;
            }
        }
        return null;
    }
}
