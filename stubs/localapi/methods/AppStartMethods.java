// Local API server methods: account.getToggles (toggles newer than the app's version), utils.getServerTime.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class AppStartMethods implements ApiServer.Module {
    /** Version of the toggle set the server holds. */
    static final int TOGGLES_VERSION = 3;

    @Override
    public void register(ApiServer server) {
        server.register("account.getToggles", call -> {
            int user = call.user().getInt("id");
            JSONObject reply = new JSONObject().put("version", TOGGLES_VERSION);
            if (call.optInt("version", 0) == TOGGLES_VERSION) {
                return reply;
            }
            List<String> asked = Arrays.asList(call.opt("toggles", "").split(","));
            JSONArray global = new JSONArray();
            JSONArray local = new JSONArray();
            JSONArray all = server.table("toggles");
            for (int i = 0; i < all.length(); i++) {
                JSONObject t = all.getJSONObject(i);
                if (asked.contains(t.getString("id")) && (!t.has("user_id") || t.getInt("user_id") == user)) {
                    (t.has("user_id") ? local : global).put(new JSONObject(t.toString()));
                }
            }
            return reply.put("toggles", global).put("local_toggles", local);
        });
        // The server's clock runs ahead of this machine's by the seeded offset.
        server.register("utils.getServerTime", call -> {
            JSONArray clock = server.table("clock");
            return System.currentTimeMillis() / 1000 + (clock.length() > 0 ? clock.getJSONObject(0).getLong("offset") : 0);
        });
    }
}
