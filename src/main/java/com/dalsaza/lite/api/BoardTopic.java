package com.dalsaza.lite.api;

import org.json.JSONObject;

/** A topic of a group's board. flags: 1 closed, 2 fixed (pinned). Times in unix seconds. */
public class BoardTopic {
    public int id;
    public int flags;
    public int created;
    public int updated;
    public int numComments;
    public int creatorId;
    public String title;

    /** The time of the last change. */
    public int getTime() {
        return updated;
    }

    public BoardTopic() {
    }

    public BoardTopic(JSONObject o) {
        id = o.optInt("id");
        title = o.optString("title");
        created = o.optInt("created");
        updated = o.optInt("updated");
        creatorId = o.optInt("created_by");
        numComments = o.optInt("comments");
        flags = (o.optInt("is_closed") != 0 ? 1 : 0) | (o.optInt("is_fixed") != 0 ? 2 : 0);
    }
}
