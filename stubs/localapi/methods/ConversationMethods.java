// Local API server method: messages.getConversationsById (the signed-in user's rows of table "conversations"; chats carry their title).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class ConversationMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("messages.getConversationsById", call -> {
            int uid = call.user().getInt("id");
            List<String> ids = Arrays.asList(call.param("peer_ids").split(","));
            JSONArray items = new JSONArray();
            JSONArray rows = server.table("conversations");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject c = rows.getJSONObject(i);
                if (c.getInt("user_id") == uid && ids.contains(String.valueOf(c.getInt("peer_id")))) {
                    // Items carry only peer.id and, for chats, chat_settings.title, while
                    // conversation objects of the real API also carry peer.type and peer.local_id.
                    JSONObject item = new JSONObject().put("peer", new JSONObject().put("id", c.getInt("peer_id")));
                    if (c.getInt("peer_id") >= 2_000_000_000) {
                        item.put("chat_settings", new JSONObject().put("title", c.getString("title")));
                    }
                    items.put(item);
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
    }
}
