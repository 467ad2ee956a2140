// Local API server methods: groups.getChats, groups.getEvents.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupChatMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("groups.getChats", call -> {
            int gid = Math.abs(call.intParam("group_id"));
            if (server.find("groups", "id", gid) == null) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: group_id is invalid");
            }
            JSONArray all = server.table("group_chats");
            JSONArray chats = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("group_id") == gid) {
                    chats.put(all.getJSONObject(i));
                }
            }
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(chats.length(), offset + count); i++) {
                items.put(chats.get(i));
            }
            return new JSONObject().put("count", chats.length()).put("items", items);
        });
        server.register("groups.getEvents", call -> {
            int gid = Math.abs(call.intParam("group_id"));
            JSONArray all = server.table("groups");
            JSONArray events = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject g = all.getJSONObject(i);
                if ("event".equals(g.optString("type")) && g.optInt("owner_id") == gid) {
                    events.put(g);
                }
            }
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 30)), 100);
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(events.length(), offset + count); i++) {
                items.put(events.get(i));
            }
            return new JSONObject().put("count", events.length()).put("items", items);
        });
    }
}
