package com.vk.dto.newsfeed.entries;

import android.util.SparseArray;

import com.vk.dto.newsfeed.Owner;

import org.json.JSONObject;

/** A wall post; owner is the wall's owner from the reply's profiles/groups. */
public class Post extends NewsEntry {
    private int ownerId;
    public int postId;
    public int fromId;
    public long date;
    public String text;
    public Owner owner;

    public int getOwnerId() {
        return ownerId;
    }

    static Post parse(JSONObject o, SparseArray<Owner> owners) {
        Post p = new Post();
        p.ownerId = o.optInt("owner_id");
        p.postId = o.optInt("id");
        p.fromId = o.optInt("from_id", p.ownerId);
        p.date = o.optLong("date");
        p.text = o.optString("text");
        p.owner = owners.get(p.ownerId);
        return p;
    }
}
