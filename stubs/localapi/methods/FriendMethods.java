// Local API server method: friends.get (the signed-in user's friends as user objects).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("friends.get", call -> {
            int user = call.user().getInt("id");
            JSONArray links = server.table("friends");
            JSONArray items = new JSONArray();
            for (int i = 0; i < links.length(); i++) {
                JSONObject l = links.getJSONObject(i);
                int other = l.getInt("user_id") == user ? l.getInt("friend_id") : l.getInt("friend_id") == user ? l.getInt("user_id") : 0;
                JSONObject u = other == 0 ? null : server.find("users", "id", other);
                if (u != null) {
                    JSONObject friend = new JSONObject(u.toString());
                    friend.remove("token");
                    items.put(friend);
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
    }
}
