/*
 * The constructor only stores the asked names and the held version; they are sent only if
 * prepare() is called before the request runs. a(reply) takes the server's current version and
 * turns the two optional arrays into maps keyed by each item's "id". A caller can then look
 * toggles up by name and keep the version for the next call.
 */
package com.vk.api.account;

import android.text.TextUtils;

import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/** The server's feature toggles (global and the user's own) newer than the version the app holds. */
public class AccountGetToggles extends ApiRequest<AccountGetToggles.Result> {
    private final List<String> toggles;
    private final int version;

    public AccountGetToggles(List<String> toggles, int version) {
        super("account.getToggles");
        this.toggles = toggles;
        this.version = version;
    }

    /** Puts the asked toggle names and the held version into the call. */
    public void prepare() {
        // Names are joined with commas, so [a, b] gives "a,b"; an empty list gives an empty
        // string.
        c("toggles", TextUtils.join(",", toggles));
        b("version", version);
    }

    @Override
    public Result a(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("response");
        return new Result(r.getInt("version"), byName(r.optJSONArray("toggles")), byName(r.optJSONArray("local_toggles")));
    }

    private static HashMap<String, JSONObject> byName(JSONArray items) throws Exception {
        HashMap<String, JSONObject> map = new HashMap<>();
        // A missing array yields an empty map; when two items share an id, the later one is kept.
        for (int i = 0; items != null && i < items.length(); i++) {
            map.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i));
        }
        return map;
    }

    public static class Result {
        public final int version;
        public final HashMap<String, JSONObject> toggles;
        public final HashMap<String, JSONObject> localToggles;

        Result(int version, HashMap<String, JSONObject> toggles, HashMap<String, JSONObject> localToggles) {
            this.version = version;
            this.toggles = toggles;
            this.localToggles = localToggles;
        }
    }
}
