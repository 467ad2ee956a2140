// Local API server methods: users.search and groups.search (names containing the query, with the filters of the search tabs).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONObject;

public final class SearchMethods implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        server.register("users.search", call -> {
            call.user();
            int sex = call.optInt("sex", 0);
            return search(server, "users", call, row -> (sex == 0 || row.optInt("sex") == sex)
                    && matches(row.optString("first_name") + " " + row.optString("last_name"), call.opt("q", "")));
        });
        server.register("groups.search", call -> {
            call.user();
            String type = call.opt("type", null);
            return search(server, "groups", call, row -> (type == null || type.equals(row.optString("type")))
                    && matches(row.optString("name"), call.opt("q", "")));
        });
    }

    private static boolean matches(String name, String query) {
        return name.toLowerCase().contains(query.trim().toLowerCase());
    }

    private static JSONObject search(ApiServer server, String table, ApiServer.Call call, ApiServer.RowFilter filter) throws Exception {
        return server.page(table, call.optInt("offset", 0), call.optInt("count", 20), filter, row -> {
            JSONObject found = new JSONObject(row.toString());
            found.remove("token");
            return found;
        });
    }
}
