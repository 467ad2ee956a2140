// Local API server methods: podcasts.getEpisodes, podcasts.subscribe, podcasts.unsubscribe.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PodcastMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("podcasts.getEpisodes", call -> {
            int owner = call.intParam("owner_id");
            List<JSONObject> episodes = new ArrayList<>();
            JSONArray all = server.table("podcast_episodes");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("owner_id") == owner) {
                    episodes.add(all.getJSONObject(i));
                }
            }
            boolean asc = "asc".equals(call.opt("order", "desc"));
            episodes.sort((a, b) -> asc ? Long.compare(a.optLong("date"), b.optLong("date")) : Long.compare(b.optLong("date"), a.optLong("date")));
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(episodes.size(), offset + count); i++) {
                items.put(episodes.get(i));
            }
            return new JSONObject().put("count", episodes.size()).put("items", items);
        });
        server.register("podcasts.subscribe", call -> subscribe(server, call, true));
        server.register("podcasts.unsubscribe", call -> subscribe(server, call, false));
    }

    private static Object subscribe(ApiServer server, ApiServer.Call call, boolean follow) throws Exception {
        int user = call.user().getInt("id");
        int owner = call.intParam("owner_id");
        if (server.find("podcast_episodes", "owner_id", owner) == null) {
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: owner_id has no podcast");
        }
        JSONArray subs = server.table("podcast_subscriptions");
        for (int i = subs.length() - 1; i >= 0; i--) {
            JSONObject s = subs.getJSONObject(i);
            if (s.getInt("user_id") == user && s.getInt("owner_id") == owner) {
                subs.remove(i);
            }
        }
        if (follow) {
            subs.put(new JSONObject().put("user_id", user).put("owner_id", owner));
        }
        return 1;
    }
}
