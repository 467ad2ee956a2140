// Local API server methods: apps.getRequests, apps.getCatalog, apps.markRequestsViewed,
// apps.getDevicePermissions, apps.setDevicePermissions, apps.install.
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
    }
}
