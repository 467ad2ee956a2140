// Local API server methods: apps.search (games or mini apps by name; an empty query leads with the user's recent ones) and apps.clearRecents.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppsSearchMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("apps.search", call -> {
            int user = call.user().getInt("id");
            String platform = call.opt("platform", "vk_apps");
            String query = call.opt("q", "").trim().toLowerCase();
            JSONArray rows = new JSONArray();
            synchronized (server) {
                JSONArray apps = server.table("search_apps");
                if (query.isEmpty()) {
                    JSONArray recent = new JSONArray();
                    JSONArray recents = server.table("app_recents");
                    for (int i = 0; i < recents.length(); i++) {
                        JSONObject r = recents.getJSONObject(i);
                        if (r.getInt("user_id") == user && platform.equals(r.getString("platform"))) {
                            recent.put(server.find("search_apps", "id", r.getInt("app_id")));
                        }
                    }
                    if (recent.length() > 0) rows.put(new JSONObject().put("type", "recents").put("items", recent));
                }
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    if (platform.equals(app.getString("platform")) && app.getString("title").toLowerCase().contains(query)) {
                        rows.put(new JSONObject().put("type", "app").put("app", app));
                    }
                }
            }
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(rows.length(), offset + count); i++) items.put(rows.get(i));
            return new JSONObject().put("count", rows.length()).put("items", items);
        });
        server.register("apps.clearRecents", call -> {
            int user = call.user().getInt("id");
            String platform = call.param("platform");
            synchronized (server) {
                JSONArray recents = server.table("app_recents");
                for (int i = recents.length() - 1; i >= 0; i--) {
                    JSONObject r = recents.getJSONObject(i);
                    if (r.getInt("user_id") == user && platform.equals(r.getString("platform"))) recents.remove(i);
                }
            }
            return 1;
        });
    }
}
