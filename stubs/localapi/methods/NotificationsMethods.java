// Local API server methods: notification settings (per device), push settings (per user), new-post subscriptions, hidden sources and the communities whose notifications the user gets.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationsMethods implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        server.register("notifications.getSettings", call -> {
            JSONObject user = call.user();
            String device = call.param("device_id");
            String section = call.opt("section", "notifications");
            JSONArray items = new JSONArray();
            synchronized (server) {
                JSONArray rows = server.table("notification_categories");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (section.equals(row.optString("section"))) {
                        items.put(category(server, row, user, device));
                    }
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("notifications.getSettingsCategory", call -> {
            JSONObject user = call.user();
            String device = call.param("device_id");
            synchronized (server) {
                return category(server, row(server, call.param("category")), user, device);
            }
        });
        server.register("notifications.enableSettings", call -> {
            call.user();
            String device = call.param("device_id");
            String option = call.param("option");
            synchronized (server) {
                JSONObject row = row(server, call.param("category"));
                JSONArray options = row.optJSONArray("options");
                boolean known = false;
                for (int i = 0; options != null && i < options.length(); i++) {
                    known |= option.equals(options.getJSONObject(i).optString("id"));
                }
                if (!known) {
                    throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: option is invalid");
                }
                JSONObject choice = new JSONObject().put("device_id", device).put("category", row.getString("id")).put("option", option);
                JSONArray choices = server.table("notification_choices");
                for (int i = choices.length() - 1; i >= 0; i--) {
                    JSONObject c = choices.getJSONObject(i);
                    if (device.equals(c.optString("device_id")) && row.getString("id").equals(c.optString("category"))) {
                        choices.remove(i);
                    }
                }
                choices.put(choice);
            }
            return 1;
        });
        server.register("account.setPushSettings", call -> {
            JSONObject user = call.user();
            String key = call.param("key");
            String value = call.param("value");
            if (!value.equals("on") && !value.equals("off")) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: value is invalid");
            }
            synchronized (server) {
                user.put("push_" + key, value);
            }
            return 1;
        });
        sources(server, "wall.getSubscriptions", "wall.unsubscribe", "wall_subscriptions");
        sources(server, "notifications.getIgnoredSources", "notifications.removeIgnoredSource", "notification_ignored");
        sources(server, "notifications.getCommunities", "notifications.disableCommunity", "notification_communities");
    }

    private static JSONObject row(ApiServer server, String id) throws ApiServer.ApiError {
        JSONObject row = server.find("notification_categories", "id", id);
        if (row == null) {
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: category is invalid");
        }
        return row;
    }

    /** The category as this user and device see it: their option and push value in place of the defaults, and the count of their rows in its count_of table. */
    private static JSONObject category(ApiServer server, JSONObject row, JSONObject user, String device) throws Exception {
        JSONObject c = new JSONObject(row.toString());
        JSONArray choices = server.table("notification_choices");
        for (int i = 0; i < choices.length(); i++) {
            JSONObject choice = choices.getJSONObject(i);
            if (device.equals(choice.optString("device_id")) && c.getString("id").equals(choice.optString("category"))) {
                c.put("current_option", choice.getString("option"));
            }
        }
        if (c.has("count_of")) {
            int n = server.page((String) c.remove("count_of"), 0, 0, r -> r.getInt("user_id") == user.getInt("id"), r -> r).getInt("count");
            c.put("config", new JSONObject().put("subtitle", n + (n == 1 ? " source" : " sources")).put("count", n));
        }
        if (c.has("push_key") && user.has("push_" + c.getString("push_key"))) {
            c.put("push_value", user.getString("push_" + c.getString("push_key")));
        }
        return c;
    }

    /** A list of users or communities (rows user_id → owner_id of the table, a community's negative) read by offset/count, and its remove method. */
    private static void sources(ApiServer server, String get, String remove, String table) {
        server.register(get, call -> {
            int uid = call.user().getInt("id");
            return server.page(table, call.optInt("offset", 0), call.optInt("count", 20), row -> row.getInt("user_id") == uid, row -> {
                int owner = row.getInt("owner_id");
                if (owner < 0) {
                    return new JSONObject().put("id", owner).put("name", server.find("groups", "id", -owner).optString("name"));
                }
                JSONObject u = server.find("users", "id", owner);
                return new JSONObject().put("id", u.getInt("id")).put("first_name", u.optString("first_name")).put("last_name", u.optString("last_name"));
            });
        });
        server.register(remove, call -> {
            int uid = call.user().getInt("id");
            int owner = call.intParam("owner_id");
            synchronized (server) {
                JSONArray rows = server.table(table);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (row.getInt("user_id") == uid && row.getInt("owner_id") == owner) {
                        rows.remove(i);
                        return 1;
                    }
                }
            }
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: owner_id is not in the list");
        });
    }
}
