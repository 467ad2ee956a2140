/*
 * Fetches chosen wall posts through wall.getById and turns the JSON response into NewsEntry
 * objects. The constructor joins the post ids with commas and asks for extended owner data. a()
 * reads items, profiles and groups, puts every owner into one SparseArray keyed by uid, and passes
 * that map with the items to parseEntries. A missing items array gives an empty array; any other
 * parse error is logged and yields null.
 */
package com.dalsaza.lite.api.wall;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vk.api.base.ApiRequest;
import com.vk.dto.newsfeed.Owner;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.newsfeed.entries.NewsEntryFactory;
import com.vk.log.L;
import com.vk.metrics.eventtracking.VkTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallGetById extends ApiRequest<NewsEntry[]> {
    public WallGetById(String[] posts) {
        super("wall.getById");
        // Example: {"a_1", "b_2"} is sent as "a_1,b_2".
        c("posts", TextUtils.join(",", posts));
        b("extended", 1);
        c("fields", "photo_100,photo_50,sex,video_files,trending,verified,is_favorite");
        b("photo_sizes", 1);
    }

    @Override
    public NewsEntry[] a(JSONObject from) {
        try {
            JSONArray entries = from.getJSONObject("response").optJSONArray("items");
            JSONArray profilesArr = from.getJSONObject("response").optJSONArray("profiles");
            JSONArray groupsArr = from.getJSONObject("response").optJSONArray("groups");
            if (entries == null) {
                return new NewsEntry[0];
            }
            // Profiles and groups share this map, so a group whose uid equals a profile's uid
            // replaces it, since append with an existing key overwrites.
            SparseArray<Owner> profiles = new SparseArray<>();
            if (profilesArr != null) {
                for (int i = 0; i < profilesArr.length(); i++) {
                    Owner owner = Owner.c(profilesArr.getJSONObject(i));
                    profiles.append(owner.getUid(), owner);
                }
            }
            if (groupsArr != null) {
                for (int i = 0; i < groupsArr.length(); i++) {
                    Owner owner = Owner.b(groupsArr.getJSONObject(i));
                    profiles.append(owner.getUid(), owner);
                }
            }
            return parseEntries(profiles, entries);
        } catch (Exception ex) {
            L.e("vk", ex);
            return null;
        }
    }

    private NewsEntry[] parseEntries(SparseArray<Owner> profiles, JSONArray arr) throws Exception {
        NewsEntry[] array = new NewsEntry[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);

            // Items without a type field are parsed as posts.
            String type = o.optString("type", "post");
            try {
                NewsEntry entry = NewsEntryFactory.a(type, o, profiles, null);
                array[i] = entry;
            } catch (Exception ex) {
                // A failing item is logged and its slot stays null, so the result keeps the
                // input's length and positions.
                VkTracker.logException(ex);
            }
        }
        return array;
    }
}
