package com.vk.dto.stories.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A web app's story sticker the user subscribes to: the story and the sticker on it. */
public final class AppSubscribeStoryApp {
    public final int storyOwnerId;
    public final int storyId;
    public final int stickerId;
    public final String accessKey;

    public AppSubscribeStoryApp(int storyOwnerId, int storyId, int stickerId, String accessKey) {
        this.storyOwnerId = storyOwnerId;
        this.storyId = storyId;
        this.stickerId = stickerId;
        this.accessKey = accessKey;
    }

    public static AppSubscribeStoryApp parse(JSONObject json) throws JSONException {
        return new AppSubscribeStoryApp(json.getInt("story_owner_id"), json.getInt("story_id"),
                json.getInt("sticker_id"), json.optString("access_key", null));
    }
}
