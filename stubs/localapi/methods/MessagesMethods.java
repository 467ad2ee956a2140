// Local API server methods: messages.getConversations (the signed-in user's conversations from table "conversations", newest first;
// extended=1 adds the users they name), messages.searchConversations (those whose title holds q) and messages.send (table "messages"; with group_id from a community the user is in).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MessagesMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("messages.getConversations", call -> conversations(server, call, null));
        server.register("messages.searchConversations", call -> conversations(server, call, call.param("q").toLowerCase(Locale.ROOT)));
        server.register("messages.send", call -> {
            int me = call.user().getInt("id");
            int group = call.optInt("group_id", 0);
            if (group != 0 && !WebAppMethods.isIn(server, "group_members", group, me)) {
                throw new ApiServer.ApiError(15, "Access denied");
            }
            JSONArray rows = server.table("messages");
            synchronized (server) {
                rows.put(new JSONObject().put("id", rows.length() + 1).put("from_id", group != 0 ? -group : me).put("peer_id", call.intParam("peer_id"))
                        .put("message", call.opt("message", "")).put("attachment", call.opt("attachment", "")));
                return rows.length();
            }
        });
    }

    private static JSONObject conversations(ApiServer server, ApiServer.Call call, String query) throws Exception {
        int me = call.user().getInt("id");
        JSONArray rows = server.table("conversations");
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.optInt("user_id") == me && (query == null || row.optString("title").toLowerCase(Locale.ROOT).contains(query))) {
                mine.add(row);
            }
        }
        mine.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        int offset = call.optInt("offset", 0);
        int count = call.optInt("count", 20);
        JSONArray items = new JSONArray();
        JSONArray profiles = new JSONArray();
        for (int i = offset; i < mine.size() && items.length() < count; i++) {
            int peer = mine.get(i).getInt("peer_id");
            // Each item here holds only peer_id and title, and extended=1 adds only profiles; in
            // the real method each item holds a conversation object and a last_message object, and
            // the extended reply also carries a groups list.
            items.put(new JSONObject().put("peer_id", peer).put("title", mine.get(i).optString("title")));
            JSONObject user = peer < 2_000_000_000 ? server.find("users", "id", peer) : null;
            if (user != null) {
                profiles.put(new JSONObject().put("id", peer).put("first_name", user.optString("first_name"))
                        .put("last_name", user.optString("last_name")).put("photo_100", user.optString("photo_100")));
            }
        }
        JSONObject reply = new JSONObject().put("count", mine.size()).put("items", items);
        return call.optInt("extended", 0) == 1 ? reply.put("profiles", profiles) : reply;
    }
}
