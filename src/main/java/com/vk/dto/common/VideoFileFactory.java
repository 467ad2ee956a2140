/*
 * Builds a VideoFile from an API JSON object, copying its ids, title, link and flags, and turning
 * each picture array into an Image.
 */
package com.vk.dto.common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads a video from the API's JSON. */
public final class VideoFileFactory {
    public static VideoFile fromJson(JSONObject jo) {
        VideoFile f = new VideoFile();
        f.ownerId = jo.optInt("owner_id");
        f.videoId = jo.optInt("id");
        f.title = jo.optString("title");
        // The null fallback keeps url null when the key is absent, and VideoFile.canAutoPlay then
        // returns false.
        f.url = jo.optString("url", null);
        f.live = jo.optInt("live") == 1;
        f.favorite = jo.optBoolean("is_favorite");
        // The video counts as available unless the content_restricted key is present, whatever its
        // value.
        f.available = !jo.has("content_restricted");
        f.image = image(jo.optJSONArray("image"));
        f.firstFrame = image(jo.optJSONArray("first_frame"));
        return f;
    }

    private static Image image(JSONArray a) {
        List<ImageSize> sizes = new ArrayList<>();
        // A missing array gives an Image with no sizes rather than null.
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject s = a.optJSONObject(i);
            sizes.add(new ImageSize(s.optString("url"), s.optInt("width"), s.optInt("height")));
        }
        return new Image(sizes);
    }
}
