// Local API server methods: users.get.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("users.get", call -> {
            String ids = call.opt("user_ids", null);
            JSONArray result = new JSONArray();
            for (String id : ids == null ? new String[]{call.user().getString("id")} : ids.split(",")) {
                JSONObject row = server.find("users", "id", id.trim());
                if (row == null) {
                    throw new ApiServer.ApiError(113, "Invalid user id");
                }
                // All stored fields but token are returned; the public users.get gives only id and
                // names unless fields asks for more.
                JSONObject user = new JSONObject(row.toString());
                user.remove("token");
                result.put(user);
            }
            return result;
        });
    }
}
