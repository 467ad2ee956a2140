package com.vk.dto.actionlinks;

import org.json.JSONObject;

/** A link shown as an action button. */
public class ActionLink {
    public final String id;
    public final String url;
    public final String title;

    public ActionLink(JSONObject json) {
        id = json.optString("id");
        url = json.optString("url");
        title = json.optString("title");
    }
}
