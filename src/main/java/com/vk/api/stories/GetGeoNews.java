/*
 * Requests a place's geo feed and parses one reply in two passes. A NewsEntriesGet built on the
 * same method parses the feed entries and next_from. The place, its group and its stories are then
 * read from the same response object. Any part other than the entries may be absent and then comes
 * back as null. The nextFrom in the result is the start_from token for the following page.
 */
package com.vk.api.stories;

import com.vk.api.base.ApiRequest;
import com.vk.api.base.VkPaginationList;
import com.vk.api.newsfeed.NewsEntriesGet;
import com.vk.dto.common.data.VKList;
import com.vk.dto.geo.GeoLocation;
import com.vk.dto.group.Group;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.stories.GeoNewsResponse;
import com.vk.dto.stories.model.StoryEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** stories.getGeoNews: a page of a place's feed from a start-from token, with the place, its community and the stories near it. */
public class GetGeoNews extends ApiRequest<GeoNewsResponse> {
    private static final String METHOD = "stories.getGeoNews";

    public GetGeoNews(int placeId, String from, int count, String ref) {
        super(METHOD);
        b("place_id", placeId);
        c("start_from", from);
        b("count", count);
        c("ref", ref);
        b("extended", 1);
    }

    @Override
    public GeoNewsResponse a(JSONObject reply) throws Exception {
        // This helper is never sent; it is used only for its parser, and its nextFrom is read
        // after the call.
        NewsEntriesGet entries = new NewsEntriesGet(METHOD);
        VKList<NewsEntry> items = entries.a(reply);
        JSONObject r = reply.getJSONObject("response");
        JSONObject place = r.optJSONObject("place");
        JSONObject g = r.optJSONObject("group");
        Group group = null;
        if (g != null) {
            group = new Group();
            group.id = g.optInt("id");
            group.name = g.optString("name");
            // A missing photo_100 leaves the photo null rather than empty.
            group.photo = g.optString("photo_100", null);
        }
        JSONObject s = r.optJSONObject("stories");
        VkPaginationList<StoryEntry> stories = null;
        if (s != null) {
            JSONArray array = s.optJSONArray("items");
            List<StoryEntry> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(StoryEntry.parse(array.getJSONObject(i)));
            }
            // Without a count, the story total is the number parsed, so 3 items give a total of 3.
            stories = new VkPaginationList<>(list, s.optInt("count", list.size()));
        }
        // The place is parsed only when the reply has one.
        return new GeoNewsResponse(entries.nextFrom, items, place != null ? GeoLocation.parse(place) : null, group, stories);
    }
}
