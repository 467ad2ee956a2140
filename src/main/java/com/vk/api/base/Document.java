package com.vk.api.base;

import org.json.JSONObject;

/** A document (any uploaded file) as the API returns it; localPath is set while it is not uploaded yet. */
public class Document {
    public int id;
    public int ownerId;
    public String title;
    public String url;
    public int size;
    public String extension;
    public String accessKey;
    public String localPath;

    public Document() {
    }

    public Document(JSONObject jo) {
        id = jo.optInt("id");
        ownerId = jo.optInt("owner_id");
        title = jo.optString("title");
        url = jo.optString("url", null);
        size = jo.optInt("size");
        extension = jo.optString("ext");
        accessKey = jo.optString("access_key", null);
    }
}
