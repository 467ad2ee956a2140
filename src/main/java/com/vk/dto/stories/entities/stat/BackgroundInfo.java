package com.vk.dto.stories.entities.stat;

import org.json.JSONObject;

/** A story background: its id, its kind and the address of its image. */
public final class BackgroundInfo {
    public final int id;
    public final String type;
    public final String url;

    public BackgroundInfo(int id, String type, String url) {
        this.id = id;
        this.type = type;
        this.url = url;
    }

    public static BackgroundInfo parse(JSONObject o) {
        return new BackgroundInfo(o.optInt("id"), o.optString("type"), o.optString("url"));
    }
}
