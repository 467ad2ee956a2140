/*
 * Sends stories.subscribeUserToApp with the story, sticker and access key values taken from an
 * AppSubscribeStoryApp, and returns the reply's access_key in a Result.
 */
package com.vk.api.stories;

import com.vk.api.base.ApiRequest;
import com.vk.dto.stories.model.AppSubscribeStoryApp;

import org.json.JSONException;
import org.json.JSONObject;

/** stories.subscribeUserToApp: subscribes the user to the app of a story's sticker. */
public class StoriesSubscribeUserToApp extends ApiRequest<StoriesSubscribeUserToApp.Result> {
    public StoriesSubscribeUserToApp(AppSubscribeStoryApp app) {
        super("stories.subscribeUserToApp");
        // The owner id comes from the storyOwnerId field of the app object.
        b("owner_id", app.storyOwnerId);
        b("story_id", app.storyId);
        b("sticker_id", app.stickerId);
        c("access_key", app.accessKey);
    }

    @Override
    public Result a(JSONObject reply) throws JSONException {
        // optString gives an empty string when access_key is missing, and only a missing response
        // object throws.
        return new Result(reply.getJSONObject("response").optString("access_key"));
    }

    public static final class Result {
        private final String accessKey;

        Result(String accessKey) {
            this.accessKey = accessKey;
        }

        public String getAccessKey() {
            return accessKey;
        }
    }
}
