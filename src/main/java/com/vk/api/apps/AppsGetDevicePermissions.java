/*
 * a(reply) copies the "response" array of strings into a list in server order; an empty array
 * gives an empty list, and a response that is not an array throws.
 */
package com.vk.api.apps;

import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** apps.getDevicePermissions: the device data (geo_data, phone_number, email) the user let the app have. */
public class AppsGetDevicePermissions extends ApiRequest<List<String>> {
    public AppsGetDevicePermissions(int appId) {
        super("apps.getDevicePermissions");
        b("app_id", appId);
    }

    @Override
    public List<String> a(JSONObject reply) throws JSONException {
        JSONArray a = reply.getJSONArray("response");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) keys.add(a.getString(i));
        return keys;
    }
}
