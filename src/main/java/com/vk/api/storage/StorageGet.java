package com.vk.api.storage;

import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** storage.get: the values of keys of an app's storage, as [{key, value}]. */
public class StorageGet extends ApiRequest<JSONArray> {
    public StorageGet(String[] keys, int appId, boolean global) {
        super("storage.get");
        c("keys", String.join(",", keys));
        b("app_id", appId);
        b("global", global ? 1 : 0);
    }

    @Override
    public JSONArray a(JSONObject reply) throws JSONException {
        return reply.getJSONArray("response");
    }
}
