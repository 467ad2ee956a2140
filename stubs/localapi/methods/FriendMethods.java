// Local API server methods: friends.get (the signed-in user's friends as user objects), execute.getFriends (friends, hints, mutual friends; on the own list also requests, suggestions and the user's friend lists, in one reply), friends.add and friends.delete (answer a request).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("friends.get", call -> {
            JSONArray items = friends(server, call.user().getInt("id"), false);
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("execute.getFriends", call -> {
            int me = call.user().getInt("id");
            int uid = call.optInt("user_id", me);
            JSONArray items = friends(server, uid, call.optInt("online_only", 0) == 1);
            JSONObject reply = new JSONObject().put("friends", new JSONObject().put("count", items.length()).put("items", items));
            // hints: the friends ranked by the link's "hint" (lower first), unranked ones last
            JSONArray hints = new JSONArray();
            for (int rank = 0; rank <= 1; rank++) {
                for (int i = 0; i < items.length(); i++) {
                    if (items.getJSONObject(i).has("hint") == (rank == 0)) {
                        hints.put(items.getJSONObject(i).getInt("id"));
                    }
                }
            }
            reply.put("hints", hints);
            if (call.optInt("need_mutual", 0) == 1 && uid != me) {
                JSONArray mine = friends(server, me, false);
                JSONArray mutual = new JSONArray();
                for (int i = 0; i < items.length(); i++) {
                    for (int j = 0; j < mine.length(); j++) {
                        if (mine.getJSONObject(j).getInt("id") == items.getJSONObject(i).getInt("id")) {
                            mutual.put(items.getJSONObject(i));
                        }
                    }
                }
                reply.put("mutual", new JSONObject().put("count", mutual.length()).put("items", mutual));
            }
            if (uid != me) {
                return reply;
            }
            reply.put("requests", requests(server, "to_id", me, "from_id"));
            reply.put("out_requests", requests(server, "from_id", me, "to_id"));
            reply.put("suggestions", requests(server, "user_id", me, "suggested_id"));
            return reply.put("lists", server.page("friend_lists", 0, Integer.MAX_VALUE, l -> l.getInt("user_id") == me,
                    l -> new JSONObject().put("id", l.getInt("id")).put("name", l.getString("name"))));
        });
        // add: accepts the user's request (else sends one); delete: declines it (else ends the friendship)
        server.register("friends.add", call -> {
            int me = call.user().getInt("id");
            int uid = call.intParam("user_id");
            if (remove(server, "friend_requests", "from_id", uid, "to_id", me)) {
                server.table("friends").put(new JSONObject().put("user_id", me).put("friend_id", uid));
            } else {
                server.table("friend_requests").put(new JSONObject().put("from_id", me).put("to_id", uid));
            }
            // This stub always answers 1, even when it accepts the other user's pending request;
            // the public friends.add answers 2 when a request is approved and 1 only when a new
            // request is sent.
            return 1;
        });
        server.register("friends.delete", call -> {
            int me = call.user().getInt("id");
            int uid = call.intParam("user_id");
            if (remove(server, "friend_requests", "from_id", uid, "to_id", me) || remove(server, "friends", "user_id", me, "friend_id", uid)
                    || remove(server, "friends", "user_id", uid, "friend_id", me)) {
                // This stub answers a bare 1; the public friends.delete answers an object with
                // success and flags such as friend_deleted and in_request_deleted.
                return 1;
            }
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: user_id");
        });
    }

    /** Removes the table's row whose field a is va and field b is vb; false when there is none. */
    private static boolean remove(ApiServer server, String table, String a, int va, String b, int vb) throws Exception {
        JSONArray rows = server.table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt(a) == va && rows.getJSONObject(i).getInt(b) == vb) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The users linked to uid in the friends table, with the link's lists and hint. */
    private static JSONArray friends(ApiServer server, int uid, boolean onlineOnly) throws Exception {
        JSONArray links = server.table("friends");
        JSONArray items = new JSONArray();
        for (int i = 0; i < links.length(); i++) {
            JSONObject l = links.getJSONObject(i);
            int other = l.getInt("user_id") == uid ? l.getInt("friend_id") : l.getInt("friend_id") == uid ? l.getInt("user_id") : 0;
            JSONObject u = other == 0 ? null : server.find("users", "id", other);
            if (u != null && (!onlineOnly || u.optInt("online") == 1)) {
                JSONObject friend = new JSONObject(u.toString());
                friend.remove("token");
                if (l.getInt("user_id") == uid) {
                    friend.putOpt("lists", l.optJSONArray("lists")).putOpt("hint", l.opt("hint"));
                }
                items.put(friend);
            }
        }
        return items;
    }

    /** Rows of a request table whose field is uid, as the other users ({count, items}). */
    private static JSONObject requests(ApiServer server, String field, int uid, String other) throws Exception {
        String table = field.equals("user_id") ? "friend_suggestions" : "friend_requests";
        JSONArray rows = server.table(table);
        JSONArray items = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            JSONObject u = r.optInt(field) == uid ? server.find("users", "id", r.getInt(other)) : null;
            if (u != null) {
                JSONObject user = new JSONObject(u.toString());
                user.remove("token");
                items.put(user.putOpt("from_id", r.opt("from_id")));
            }
        }
        return new JSONObject().put("count", items.length()).put("items", items);
    }
}
