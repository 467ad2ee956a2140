/*
 * Requests a page of an app's stored keys, with global sent as 1 or 0, and returns the response
 * array untouched for the caller to read.
 */
package com.vk.api.storage;

import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** storage.getKeys: a page of the keys an app stored. */
public class StorageGetKeys extends ApiRequest<JSONArray> {
    public StorageGetKeys(int appId, boolean global, int offset, int count) {
        super("storage.getKeys");
        b("app_id", appId);
        b("global", global ? 1 : 0);
        b("offset", offset);
        b("count", count);
    }

    @Override
    public JSONArray a(JSONObject reply) throws JSONException {
        // A missing or non-array response throws JSONException.
        return reply.getJSONArray("response");
    }
}
