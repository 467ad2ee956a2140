/*
 * Sends stories.getBackgrounds with no parameters and hands the response object to
 * StoryBackgroundResponse.parse. A reply without a response object throws.
 */
package com.vk.api.stories;

import com.vk.api.base.ApiRequest;
import com.vk.dto.stories.entities.responses.StoryBackgroundResponse;

import org.json.JSONObject;

public class StoriesGetBackground extends ApiRequest<StoryBackgroundResponse> {
    public StoriesGetBackground() {
        super("stories.getBackgrounds");
    }

    @Override
    public StoryBackgroundResponse a(JSONObject reply) throws Exception {
        return StoryBackgroundResponse.parse(reply.getJSONObject("response"));
    }
}
