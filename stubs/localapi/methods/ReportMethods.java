// Local API server method: execute.contentReport (stores a report of an item).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class ReportMethods implements ApiServer.Module {
    private static final List<Integer> REASONS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 8);

    @Override
    public void register(ApiServer server) {
        server.register("execute.contentReport", call -> {
            int user = call.user().getInt("id");
            int owner = call.intParam("owner_id");
            int item = call.intParam("item_id");
            String type = call.param("type");
            int reason = call.intParam("reason");
            if (!REASONS.contains(reason)) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: reason is invalid");
            }
            if (type.equals("post") && !exists(server.table("posts"), owner, item)) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: post not found");
            }
            server.table("reports").put(new JSONObject().put("user_id", user).put("owner_id", owner).put("item_id", item)
                    .put("type", type).put("reason", reason).put("ref", call.opt("ref", "")).put("track_code", call.opt("track_code", "")));
            return 1;
        });
    }

    private static boolean exists(JSONArray rows, int owner, int id) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.optJSONObject(i);
            if (r.optInt("owner_id") == owner && r.optInt("id") == id) {
                return true;
            }
        }
        return false;
    }
}
