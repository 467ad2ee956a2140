// Local API server methods: voip.allocateCall, voip.sendMessage (stored in table voip_messages).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VoipMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("voip.allocateCall", call -> {
            call.user();
            peer(server, call.intParam("user_id"));
            call.param("session_guid");
            return new JSONObject().put("ice_config", new JSONArray(server.table("voip_servers").toString()));
        });
        server.register("voip.sendMessage", call -> {
            JSONObject me = call.user();
            int userId = call.intParam("user_id");
            peer(server, userId);
            // the id comes masked with the first four characters of the sender's token, low byte first
            String token = me.getString("token");
            int mask = token.length() < 4 ? 0 : token.charAt(0) | token.charAt(1) << 8 | token.charAt(2) << 16 | token.charAt(3) << 24;
            if ((call.intParam("caller_id") ^ mask) != userId) {
                throw new ApiServer.ApiError(15, "Access denied: wrong caller id");
            }
            server.table("voip_messages").put(new JSONObject().put("from_id", me.getInt("id")).put("user_id", userId)
                    .put("message", new JSONObject(call.param("message"))).put("device_id", call.opt("device_id", "")));
            return 1;
        });
    }

    private static void peer(ApiServer server, int userId) throws ApiServer.ApiError {
        JSONObject user = server.find("users", "id", userId);
        if (user == null) {
            throw new ApiServer.ApiError(113, "Invalid user id");
        }
        if ("nobody".equals(user.optString("voip_privacy"))) {
            throw new ApiServer.ApiError(15, "Access denied: the user does not take calls");
        }
    }
}
