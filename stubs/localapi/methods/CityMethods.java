// Local API server method: database.getCities (cities of a country by name; the big ones without a query).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

public final class CityMethods implements ApiServer.Module {
    /** The app's own id and secret, sent when no user is signed in. */
    private static final String APP_ID = "2274003";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    @Override
    public void register(ApiServer server) {
        server.register("database.getCities", call -> {
            if (call.opt("access_token", null) != null) {
                call.user();
            } else if (!APP_ID.equals(call.opt("client_id", "")) || !APP_SECRET.equals(call.opt("client_secret", ""))) {
                throw new ApiServer.ApiError(5, "User authorization failed: no access_token passed.");
            }
            int country = call.intParam("country_id");
            String q = call.opt("q", null);
            // Only country_id, q and count are read here; the real database.getCities also takes
            // offset, region_id and need_all, and without q it gives only rows marked important.
            int count = Math.min(Math.max(0, call.optInt("count", 100)), 1000);
            JSONArray all = server.table("cities");
            JSONArray items = new JSONArray();
            for (int i = 0; i < all.length() && items.length() < count; i++) {
                JSONObject c = all.getJSONObject(i);
                boolean match = q == null ? c.optInt("important") == 1
                        : c.getString("title").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
                if (c.getInt("country_id") == country && match) {
                    items.put(c);
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
    }
}
