// Local API server method: account.searchContacts (users linked to the given contacts of another network).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SocialGraphMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("account.searchContacts", call -> {
            JSONObject me = call.user();
            String service = call.param("service");
            JSONArray contacts = new JSONArray(call.param("contacts"));
            JSONArray links = server.table("external_accounts");
            JSONArray found = new JSONArray();
            for (int i = 0; i < links.length(); i++) {
                JSONObject link = links.getJSONObject(i);
                if (!service.equals(link.optString("service")) || link.optInt("user_id") == me.optInt("id")) {
                    continue;
                }
                if (has(contacts, link.optString("external_id")) || call.optInt("return_all", 0) == 1) {
                    JSONObject user = server.find("users", "id", link.optInt("user_id"));
                    if (user != null) {
                        found.put(new JSONObject().put("id", user.getInt("id"))
                                .put("first_name", user.optString("first_name")).put("last_name", user.optString("last_name")));
                    }
                }
            }
            return new JSONObject().put("count", found.length()).put("found", found);
        });
    }

    private static boolean has(JSONArray contacts, String id) throws org.json.JSONException {
        for (int i = 0; i < contacts.length(); i++) {
            JSONArray values = contacts.getJSONObject(i).optJSONArray("values");
            for (int j = 0; values != null && j < values.length(); j++) {
                if (id.equals(values.optString(j))) {
                    return true;
                }
            }
        }
        return false;
    }
}
