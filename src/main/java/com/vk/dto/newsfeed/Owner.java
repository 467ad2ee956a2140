package com.vk.dto.newsfeed;

import org.json.JSONObject;

/** Author or wall owner of a post: a user (positive uid) or a group (negative uid). */
public class Owner {
    private int uid;
    public String name;
    public String photo;

    public int getUid() {
        return uid;
    }

    /** From a user object of the API. */
    public static Owner c(JSONObject user) {
        Owner o = new Owner();
        o.uid = user.optInt("id");
        o.name = (user.optString("first_name") + " " + user.optString("last_name")).trim();
        o.photo = user.optString("photo_100");
        return o;
    }

    /** From a group object of the API. */
    public static Owner b(JSONObject group) {
        Owner o = new Owner();
        o.uid = -group.optInt("id");
        o.name = group.optString("name");
        o.photo = group.optString("photo_100");
        return o;
    }
}
