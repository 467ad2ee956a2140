// Local API server methods of web apps: storage.get/getKeys/set, groups.isMember/getById/join (getById adds
// admin_level 3 for the user's group_admins rows), messages.allowMessagesFromGroup, appWidgets.preview,
// auth.exchangeToken, orders.buyItem (no billing here: an order is pending, then declined as unpaid);
// oauth.authorize (the OAuth page: an app's token, asked again with revoke=1 when the user's grant was revoked).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class WebAppMethods implements ApiServer.Module {
    /** The storage row of a key: an app's per-user key, or its global (user 0) one. */
    private static JSONObject storageRow(ApiServer server, int appId, int userId, String key) throws Exception {
        JSONArray rows = server.table("app_storage");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.getInt("app_id") == appId && r.getInt("user_id") == userId && r.getString("key").equals(key)) return r;
        }
        return null;
    }

    private static boolean isMember(ApiServer server, int groupId, int userId) throws Exception {
        return isIn(server, "group_members", groupId, userId);
    }

    /** Whether the table (group_members, group_admins) has the user's row for the group. */
    static boolean isIn(ApiServer server, String table, int groupId, int userId) throws Exception {
        JSONArray rows = server.table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.getInt("group_id") == groupId && r.getInt("user_id") == userId) return true;
        }
        return false;
    }

    private static JSONObject group(ApiServer server, int groupId) throws ApiServer.ApiError {
        JSONObject g = server.find("groups", "id", groupId);
        if (g == null) throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: group_id is undefined");
        return g;
    }

    @Override
    public void register(ApiServer server) {
        server.register("storage.set", call -> {
            int user = call.optInt("global", 0) == 1 ? 0 : call.user().getInt("id");
            int appId = call.intParam("app_id");
            String key = call.param("key");
            String value = call.opt("value", "");
            synchronized (server) {
                JSONObject row = storageRow(server, appId, user, key);
                JSONArray rows = server.table("app_storage");
                if (row == null && !value.isEmpty()) {
                    rows.put(new JSONObject().put("app_id", appId).put("user_id", user).put("key", key).put("value", value));
                } else if (row != null && value.isEmpty()) {
                    for (int i = 0; i < rows.length(); i++) if (rows.get(i) == row) rows.remove(i);
                } else if (row != null) {
                    row.put("value", value);
                }
            }
            return 1;
        });
        server.register("storage.get", call -> {
            int user = call.optInt("global", 0) == 1 ? 0 : call.user().getInt("id");
            int appId = call.intParam("app_id");
            JSONArray result = new JSONArray();
            for (String key : call.param("keys").split(",")) {
                JSONObject row = storageRow(server, appId, user, key);
                result.put(new JSONObject().put("key", key).put("value", row == null ? "" : row.getString("value")));
            }
            return result;
        });
        server.register("storage.getKeys", call -> {
            int user = call.optInt("global", 0) == 1 ? 0 : call.user().getInt("id");
            int appId = call.intParam("app_id");
            int count = call.optInt("count", 0) > 0 ? Math.min(call.optInt("count", 0), 1000) : 100;
            JSONObject page = server.page("app_storage", Math.max(0, call.optInt("offset", 0)), count,
                    r -> r.getInt("app_id") == appId && r.getInt("user_id") == user, r -> r.getString("key"));
            return page.getJSONArray("items");
        });
        server.register("groups.isMember", call -> isMember(server, group(server, call.intParam("group_id")).getInt("id"),
                call.optInt("user_id", call.user().getInt("id"))) ? 1 : 0);
        server.register("groups.getById", call -> {
            JSONObject g = new JSONObject(group(server, call.intParam("group_id")).toString());
            JSONObject me = server.find("users", "token", call.opt("access_token", "")); // none when signed out
            // Every group_admins row gives admin_level 3 here; the public method also reports 1
            // for moderators and 2 for editors.
            return new JSONArray().put(ProfileMethods.withAddresses(server, call, me != null && isIn(server, "group_admins", g.getInt("id"), me.getInt("id")) ? g.put("admin_level", 3) : g));
        });
        server.register("groups.join", call -> {
            int groupId = group(server, call.intParam("group_id")).getInt("id");
            int user = call.user().getInt("id");
            synchronized (server) {
                if (!isMember(server, groupId, user)) {
                    server.table("group_members").put(new JSONObject().put("group_id", groupId).put("user_id", user));
                }
            }
            return 1;
        });
        server.register("messages.allowMessagesFromGroup", call -> {
            int groupId = group(server, call.intParam("group_id")).getInt("id");
            server.table("group_message_permissions").put(new JSONObject().put("group_id", groupId).put("user_id", call.user().getInt("id")));
            return 1;
        });
        server.register("appWidgets.preview", call -> {
            group(server, call.intParam("group_id"));
            List<String> types = Arrays.asList("text", "list", "table", "tiles", "compact_list", "cover_list", "match", "matches", "donation");
            String type = call.param("type");
            if (!types.contains(type)) throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: type is invalid");
            JSONObject code;
            try {
                code = new JSONObject(call.param("code"));
            } catch (org.json.JSONException e) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: code is invalid");
            }
            return new JSONObject().put("type", type).put("title", code.optString("title")).put("body", code);
        });
        server.register("auth.exchangeToken", call -> {
            JSONObject user = server.find("users", "exchange_token", call.param("exchange_token"));
            if (user == null) throw new ApiServer.ApiError(5, "User authorization failed: invalid exchange token.");
            return new JSONObject().put("access_token", user.getString("token")).put("user_id", user.getInt("id"));
        });
        server.register("orders.buyItem", call -> {
            int user = call.user().getInt("id");
            int orderId = call.optInt("order_id", 0);
            synchronized (server) {
                JSONArray orders = server.table("orders");
                if (orderId == 0) {
                    String item = call.param("item");
                    JSONObject order = new JSONObject().put("id", orders.length() + 1).put("app_id", call.intParam("app_id"))
                            .put("user_id", user).put("item", item).put("status", "pending");
                    orders.put(order);
                    return order;
                }
                JSONObject order = server.find("orders", "id", orderId);
                if (order == null || order.getInt("user_id") != user) throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: order_id");
                order.put("status", "declined");
                return order;
            }
        });
        server.register("oauth.authorize", call -> {
            int user = call.user().getInt("id");
            int app = call.intParam("client_id");
            JSONObject grant = null;
            JSONArray grants = server.table("app_grants");
            for (int i = 0; i < grants.length(); i++) {
                JSONObject g = grants.getJSONObject(i);
                if (g.getInt("app_id") == app && g.getInt("user_id") == user) grant = g;
            }
            synchronized (server) {
                if (grant != null && grant.optInt("revoked") == 1) {
                    if (!"1".equals(call.opt("revoke", "0"))) throw new ApiServer.ApiError(24, "Confirmation required: the grant was revoked");
                    grant.put("revoked", 0);
                }
                if (grant == null) grants.put(new JSONObject().put("app_id", app).put("user_id", user).put("scope", call.opt("scope", "")));
            }
            String target = call.opt("group_ids", "");
            return new JSONObject().put("access_token", "app" + app + "_" + (target.isEmpty() ? "user" + user : "group" + target)
                    + "_" + Integer.toHexString((app + ":" + user + ":" + target).hashCode())).put("user_id", user);
        });
    }
}
