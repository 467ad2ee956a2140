// Local API server method: messages.getConversations (the signed-in user's conversations from table "conversations", newest first).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MessagesMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("messages.getConversations", call -> {
            int me = call.user().getInt("id");
            JSONArray rows = server.table("conversations");
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).optInt("user_id") == me) {
                    mine.add(rows.getJSONObject(i));
                }
            }
            mine.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
            int offset = call.optInt("offset", 0);
            int count = call.optInt("count", 20);
            JSONArray items = new JSONArray();
            for (int i = offset; i < mine.size() && items.length() < count; i++) {
                items.put(new JSONObject().put("peer_id", mine.get(i).getInt("peer_id")).put("title", mine.get(i).optString("title")));
            }
            return new JSONObject().put("count", mine.size()).put("items", items);
        });
    }
}
