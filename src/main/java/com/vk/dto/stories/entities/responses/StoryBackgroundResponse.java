/*
 * Turns the story-background reply into BackgroundInfo objects, one per element of items in order;
 * a missing items array gives an empty list.
 */
package com.vk.dto.stories.entities.responses;

import com.vk.dto.stories.entities.stat.BackgroundInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The backgrounds the story editor offers, in the server's order. */
public final class StoryBackgroundResponse {
    public final List<BackgroundInfo> backgrounds = new ArrayList<>();

    public static StoryBackgroundResponse parse(JSONObject o) throws JSONException {
        StoryBackgroundResponse r = new StoryBackgroundResponse();
        JSONArray items = o.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, and parse
            // passes it on.
            r.backgrounds.add(BackgroundInfo.parse(items.getJSONObject(i)));
        }
        return r;
    }
}
