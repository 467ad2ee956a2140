/*
 * Reads a community chat's id, title and member count from API JSON; missing numbers become 0.
 */
package com.vk.dto.group;

import org.json.JSONObject;

/** A chat of a community. */
public class GroupChat {
    public int id;
    public String title;
    public int membersCount;

    public GroupChat(JSONObject o) {
        id = o.optInt("id");
        title = o.optString("title");
        membersCount = o.optInt("members_count");
    }
}
