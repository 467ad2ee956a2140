package com.vk.api.apps;

import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The scopes an app of the given type may ask for: scope name to its description. */
public class AppsGetScopes extends ApiRequest<Map<String, String>> {
    public AppsGetScopes(String type) {
        super("apps.getScopes");
        c("type", type);
    }

    @Override
    public Map<String, String> a(JSONObject reply) throws Exception {
        JSONArray items = reply.getJSONObject("response").getJSONArray("items");
        Map<String, String> scopes = new LinkedHashMap<>();
        for (int i = 0; i < items.length(); i++) {
            scopes.put(items.getJSONObject(i).getString("name"), items.getJSONObject(i).getString("title"));
        }
        return scopes;
    }
}
