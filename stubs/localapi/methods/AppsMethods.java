// Local API server methods: apps.getRequests, apps.getCatalog, apps.markRequestsViewed,
// apps.getDevicePermissions, apps.setDevicePermissions, apps.install, apps.getLeaderboard, apps.sendRequest,
// apps.getEmbeddedUrl, execute.getServiceApp (a service app and its page).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class AppsMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("apps.getRequests", call -> {
            int user = call.user().getInt("id");
            JSONArray all = server.table("game_requests");
            JSONArray items = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("to_id") == user) items.put(all.getJSONObject(i));
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("apps.getCatalog", call -> {
            boolean recommended = "recommended".equals(call.opt("filter", ""));
            int genre = call.optInt("genre_id", 0);
            JSONArray all = server.table("games");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject g = all.getJSONObject(i);
                if (recommended ? g.optInt("recommended") != 0 : genre == 0 || g.optInt("genre_id") == genre) found.put(g);
            }
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(found.length(), offset + count); i++) items.put(found.get(i));
            return new JSONObject().put("count", found.length()).put("items", items);
        });
        server.register("apps.markRequestsViewed", call -> {
            int user = call.user().getInt("id");
            List<String> ids = Arrays.asList(call.param("request_ids").split(","));
            JSONArray all = server.table("game_requests");
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                if (r.getInt("to_id") == user && ids.contains(String.valueOf(r.getInt("id")))) r.put("viewed", 1);
            }
            return 1;
        });
        server.register("apps.getDevicePermissions", call -> {
            int user = call.user().getInt("id");
            int app = call.intParam("app_id");
            JSONArray keys = new JSONArray();
            JSONArray all = server.table("app_device_permissions");
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (p.getInt("user_id") == user && p.getInt("app_id") == app) keys.put(p.getString("key"));
            }
            return keys;
        });
        server.register("apps.setDevicePermissions", call -> {
            String key = call.param("key");
            if (!Arrays.asList("geo_data", "phone_number", "email").contains(key)) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: key is invalid");
            }
            server.table("app_device_permissions").put(new JSONObject().put("app_id", call.intParam("app_id"))
                    .put("user_id", call.user().getInt("id")).put("key", key));
            return 1;
        });
        server.register("apps.install", call -> {
            server.table("installed_apps").put(new JSONObject().put("app_id", call.intParam("app_id")).put("user_id", call.user().getInt("id")));
            return 1;
        });
        server.register("apps.getLeaderboard", call -> {
            int app = call.intParam("app_id");
            List<JSONObject> rows = new java.util.ArrayList<>();
            JSONArray all = server.table("game_scores");
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                if (r.getInt("app_id") != app) continue;
                JSONObject u = server.find("users", "id", r.getInt("user_id"));
                rows.add(new JSONObject().put("user_id", r.getInt("user_id")).put("score", r.getInt("score"))
                        .put("name", u == null ? "" : u.optString("first_name") + " " + u.optString("last_name")));
            }
            rows.sort((a, b) -> b.optInt("score") - a.optInt("score"));
            return new JSONObject().put("count", rows.size()).put("items", new JSONArray(rows));
        });
        server.register("apps.sendRequest", call -> {
            JSONObject from = call.user();
            int app = call.intParam("app_id");
            JSONObject game = server.find("games", "id", app);
            synchronized (server) {
                JSONArray requests = server.table("game_requests");
                for (String id : call.param("user_ids").split(",")) {
                    if (server.find("users", "id", id) == null) {
                        throw new ApiServer.ApiError(113, "Invalid user id");
                    }
                    requests.put(new JSONObject().put("id", 1000 + requests.length()).put("app_id", app)
                            .put("app_title", game == null ? "" : game.optString("title")).put("from_id", from.getInt("id"))
                            .put("to_id", Integer.parseInt(id)).put("type", call.opt("type", "request"))
                            .put("text", call.opt("text", "")).put("key", call.opt("key", "")).put("viewed", 0));
                }
            }
            return 1;
        });
        server.register("apps.getEmbeddedUrl", call -> embeddedUrl(server, app(server, call.intParam("app_id")), call.opt("ref", "")));
        server.register("execute.getServiceApp", call -> {
            JSONObject app = app(server, call.intParam("app_id"));
            if (!app.optBoolean("service")) throw new ApiServer.ApiError(15, "Access denied: not a service app");
            return new JSONObject().put("app", app).put("embedded_url", embeddedUrl(server, app, call.opt("from", "")));
        });
    }

    /** A game or mini app by id: games are html5 games; apps.search's apps come with their type. */
    private static JSONObject app(ApiServer server, int id) throws Exception {
        JSONObject game = server.find("games", "id", id);
        if (game != null) return new JSONObject(game.toString()).put("type", "html5_game");
        JSONObject app = server.find("mini_apps", "id", id);
        if (app == null) app = server.find("search_apps", "id", id);
        if (app == null) throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: app_id is undefined");
        return app;
    }

    /** The app's page on this server, signed for the caller. */
    private static JSONObject embeddedUrl(ApiServer server, JSONObject app, String ref) throws Exception {
        int id = app.getInt("id");
        return new JSONObject().put("view_url", server.url() + "apps/app" + id + "?ref=" + ref + "&sign=" + Integer.toHexString(("app" + id).hashCode()));
    }
}
