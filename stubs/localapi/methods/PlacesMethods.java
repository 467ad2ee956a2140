// Local API server method: places.search (places whose title has the query, nearest to the given point first).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlacesMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("places.search", call -> {
            call.user();
            double lat = Double.parseDouble(call.param("latitude"));
            double lon = Double.parseDouble(call.param("longitude"));
            String q = call.opt("q", "").toLowerCase(Locale.ROOT);
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 30)), 1000);
            JSONArray all = server.table("places");
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (p.getString("title").toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(p);
                }
            }
            double cos = Math.cos(Math.toRadians(lat));
            found.sort((a, b) -> Double.compare(distance(a, lat, lon, cos), distance(b, lat, lon, cos)));
            JSONArray items = new JSONArray();
            for (int i = offset; i < found.size() && items.length() < count; i++) {
                items.put(found.get(i));
            }
            return new JSONObject().put("count", found.size()).put("items", items);
        });
    }

    private static double distance(JSONObject p, double lat, double lon, double cos) {
        double dy = p.optDouble("latitude") - lat;
        double dx = (p.optDouble("longitude") - lon) * cos;
        return dx * dx + dy * dy;
    }
}
