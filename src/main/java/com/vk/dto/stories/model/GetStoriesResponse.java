/*
 * Turns a stories API response into story containers, one per item, in the items' order. parse
 * first builds an owner map from the profiles and groups arrays. It then walks items and gives
 * each one's parsed stories to the owner found by owner_id. An absent array counts as empty, so an
 * empty response gives an empty list.
 */
package com.vk.dto.stories.model;

import com.vk.dto.group.Group;
import com.vk.dto.user.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Story containers as the stories methods answer them: items of {owner_id, is_ads, stories}, owners in profiles/groups. */
public class GetStoriesResponse {
    public final ArrayList<StoriesContainer> containers;

    public GetStoriesResponse(ArrayList<StoriesContainer> containers) {
        this.containers = containers;
    }

    public static GetStoriesResponse parse(JSONObject response) {
        // Keys are signed owner ids: users by uid and communities by the negated group id, so one
        // lookup of an item's owner_id finds either kind. For example, owner_id -42 finds group
        // 42. A later duplicate id replaces the earlier owner.
        Map<Integer, StoryOwner> owners = new HashMap<>();
        JSONArray profiles = response.optJSONArray("profiles");
        for (int i = 0; profiles != null && i < profiles.length(); i++) {
            JSONObject o = profiles.optJSONObject(i);
            UserProfile p = new UserProfile();
            p.uid = o.optInt("id");
            p.firstName = o.optString("first_name");
            p.lastName = o.optString("last_name");
            // optString gives an empty string for a missing name, so a profile with no names gets
            // a full name of one space.
            p.fullName = p.firstName + " " + p.lastName;
            p.photo = o.optString("photo_100");
            p.friendStatus = o.optInt("friend_status");
            p.isClosed = o.optBoolean("is_closed");
            owners.put(p.uid, new StoryOwner(p));
        }
        JSONArray groups = response.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject o = groups.optJSONObject(i);
            Group g = new Group();
            g.id = o.optInt("id");
            g.name = o.optString("name");
            // A missing community photo stays null here, while a missing user photo above becomes
            // an empty string.
            g.photo = o.optString("photo_100", null);
            g.closed = o.optInt("is_closed");
            g.type = o.optInt("type");
            g.isMember = o.optInt("is_member") == 1;
            g.memberStatus = o.optInt("member_status");
            owners.put(-g.id, new StoryOwner(g));
        }
        ArrayList<StoriesContainer> list = new ArrayList<>();
        JSONArray items = response.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            int ownerId = item.optInt("owner_id");
            StoryOwner owner = owners.get(ownerId);
            // An owner absent from both profiles and groups becomes a bare user holding only the
            // id, so its name and photo are null, even when the id is negative.
            if (owner == null) {
                UserProfile p = new UserProfile();
                p.uid = ownerId;
                owner = new StoryOwner(p);
            }
            ArrayList<StoryEntry> entries = new ArrayList<>();
            JSONArray stories = item.optJSONArray("stories");
            for (int j = 0; stories != null && j < stories.length(); j++) {
                entries.add(StoryEntry.parse(stories.optJSONObject(j)));
            }
            StoriesContainer c = new StoriesContainer(owner, entries);
            // Only the value 1 marks an ad; a missing is_ads reads as 0.
            c.setAds(item.optInt("is_ads") == 1);
            list.add(c);
        }
        return new GetStoriesResponse(list);
    }
}
