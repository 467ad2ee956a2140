// Local API server methods: account.setInfo (stores a known setting of the signed-in user);
// account.getPhoneNumber, account.getEmail (the user's contact, signed for an app).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class AccountMethods implements ApiServer.Module {
    private static final List<String> SETTINGS = Arrays.asList("music_promo_version");

    @Override
    public void register(ApiServer server) {
        server.register("account.setInfo", call -> {
            String name = call.param("name");
            if (!SETTINGS.contains(name)) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: name is invalid");
            }
            String value = call.param("value");
            synchronized (server) {
                call.user().put(name, value);
            }
            return 1;
        });
        server.register("account.getPhoneNumber", call -> signed(server, call, "phone"));
        server.register("account.getEmail", call -> signed(server, call, "email"));
    }

    /** {data: the user's field, sign: sha-256 of app, user and data} */
    private static JSONObject signed(ApiServer server, ApiServer.Call call, String field) throws Exception {
        int user = call.user().getInt("id");
        int app = call.intParam("app_id");
        JSONObject row = server.find("user_phones", "user_id", user);
        if (row == null || !row.has(field)) {
            throw new ApiServer.ApiError(15, "Access denied: no " + field);
        }
        String data = row.getString(field);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((app + ":" + user + ":" + data).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : hash) {
            sign.append(String.format("%02x", b));
        }
        return new JSONObject().put("data", data).put("sign", sign.toString());
    }
}
