package com.vk.dto.newsfeed.entries;

import android.util.SparseArray;

import com.dalsaza.lite.attachments.PollAttachment;
import com.vk.dto.newsfeed.Owner;
import com.vk.dto.polls.Poll;

import org.json.JSONArray;
import org.json.JSONObject;

/** A wall post; owner is the wall's owner from the reply's profiles/groups. */
public class Post extends NewsEntry {
    private int ownerId;
    public int postId;
    public int fromId;
    public long date;
    public String text;
    public Owner owner;
    private Owner author;
    private boolean faved;
    private final Flags flags = new Flags();
    /** The post's poll attachment, if it has one. */
    public PollAttachment poll;

    /** Bits of the post's state: 1 it can be seen and shared, 512 it is closed to every action. */
    public static final class Flags {
        private int bits;

        public boolean has(int flag) {
            return (bits & flag) != 0;
        }
    }

    public Flags getFlags() {
        return flags;
    }

    /** Who wrote the post (the wall owner unless someone else posted there). */
    public Owner getAuthor() {
        return author;
    }

    public boolean isFaved() {
        return faved;
    }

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
        p.author = owners.get(p.fromId);
        p.faved = o.optBoolean("is_favorite");
        p.flags.bits = o.optInt("flags", 1);
        JSONArray attachments = o.optJSONArray("attachments");
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            JSONObject a = attachments.optJSONObject(i);
            if ("poll".equals(a.optString("type"))) {
                p.poll = new PollAttachment(Poll.parse(a.optJSONObject("poll")));
            }
        }
        return p;
    }
}
