// Stand-in for the OK SDK client: the signed-in OK account comes from settings (prefs "ok_sdk": uid, friends), no network.
package ru.ok.android.sdk;

import android.content.SharedPreferences;

import com.vk.core.util.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class Odnoklassniki {
    private static final Odnoklassniki INSTANCE = new Odnoklassniki();

    public static Odnoklassniki getInstance() {
        return INSTANCE;
    }

    /** Answers users.getCurrentUser and friends.get for the signed-in account. */
    public String request(String method, Map<String, String> params, Set<OkRequestMode> modes) throws IOException {
        if (!modes.contains(OkRequestMode.DEFAULT)) {
            throw new IOException("Unsupported request modes " + modes);
        }
        SharedPreferences prefs = AppContextHolder.context.getSharedPreferences("ok_sdk", 0);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            throw new IOException("Not signed in to OK");
        }
        try {
            switch (method) {
                case "users.getCurrentUser":
                    return new JSONObject().put("uid", uid).toString();
                case "friends.get":
                    JSONArray friends = new JSONArray();
                    for (String id : prefs.getString("friends", "").split(",")) {
                        if (!id.isEmpty()) {
                            friends.put(id);
                        }
                    }
                    return friends.toString();
                default:
                    // Any other method fails here with an IOException, whereas the real OK SDK
                    // passes any method name on to the OK REST API.
                    throw new IOException("Unsupported method " + method);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
