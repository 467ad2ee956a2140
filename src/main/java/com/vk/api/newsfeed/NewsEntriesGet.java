/*
 * Parses one feed page into a VKList of NewsEntry. Profiles and groups are first gathered into one
 * SparseArray of Owner keyed by uid, and that map is passed in when each item is built. The count
 * goes onto the list's total and next_from onto the nextFrom field. The request always asks for
 * extended data, so the reply carries the profiles and groups.
 */
package com.vk.api.newsfeed;

import android.util.SparseArray;

import com.vk.api.base.ApiRequest;
import com.vk.dto.common.data.VKList;
import com.vk.dto.newsfeed.Owner;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.newsfeed.entries.NewsEntryFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of feed entries from any list method whose reply is {count, items, profiles, groups,
 * next_from}; total is the count, nextFrom the start of the next page (if the method gives one).
 */
public class NewsEntriesGet extends ApiRequest<VKList<NewsEntry>> {
    /**
     * Null until a reply is parsed, and null after parsing when the reply has no next_from.
     */
    public String nextFrom;

    public NewsEntriesGet(String method) {
        super(method);
        b("extended", 1);
    }

    @Override
    public VKList<NewsEntry> a(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("response");
        // append falls back to a normal put when a uid is not larger than the last one, so a
        // repeated uid replaces the earlier owner.
        SparseArray<Owner> owners = new SparseArray<>();
        JSONArray profiles = r.optJSONArray("profiles");
        // A missing profiles, groups or items list fails the loop condition at once and is
        // skipped, rather than throwing.
        for (int i = 0; profiles != null && i < profiles.length(); i++) {
            Owner owner = Owner.c(profiles.getJSONObject(i));
            owners.append(owner.getUid(), owner);
        }
        JSONArray groups = r.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            Owner owner = Owner.b(groups.getJSONObject(i));
            owners.append(owner.getUid(), owner);
        }
        VKList<NewsEntry> list = new VKList<>();
        JSONArray items = r.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            // An item with no type is built as a post.
            list.add(NewsEntryFactory.a(o.optString("type", "post"), o, owners, null));
        }
        // Without count, total falls back to the number of entries parsed, so 20 items and no
        // count give a total of 20.
        list.total = r.optInt("count", list.size());
        nextFrom = r.optString("next_from", null);
        return list;
    }
}
