// Local API server method audio.search: tracks of all owners whose title has the query q (case-insensitive), up to count.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MusicSearchMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("audio.search", call -> {
            call.user();
            String query = call.param("q").trim().toLowerCase();
            int count = call.optInt("count", 30);
            JSONArray items = new JSONArray();
            synchronized (server) {
                JSONArray audios = server.table("audios");
                for (int i = 0; i < audios.length() && items.length() < count; i++) {
                    JSONObject a = audios.getJSONObject(i);
                    if (!query.isEmpty() && a.optString("title").toLowerCase().contains(query)) {
                        items.put(a);
                    }
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
    }
}
