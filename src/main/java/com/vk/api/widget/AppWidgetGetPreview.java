/*
 * Sends a widget's code and type, with the community and app ids, to appWidgets.preview and hands
 * back the reply's response object as it is, without parsing it further.
 */
package com.vk.api.widget;

import com.vk.api.base.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** appWidgets.preview: how an app's community widget code renders. */
public class AppWidgetGetPreview extends ApiRequest<JSONObject> {
    public AppWidgetGetPreview(int groupId, int appId, String code, String type) {
        super("appWidgets.preview");
        b("group_id", groupId);
        b("app_id", appId);
        c("code", code);
        c("type", type);
    }

    @Override
    public JSONObject a(JSONObject reply) throws JSONException {
        return reply.getJSONObject("response");
    }
}
