package com.vk.api.stories;

import com.vk.api.base.ApiRequest;
import com.vk.dto.stories.model.GetStoriesResponse;

import org.json.JSONObject;

/** stories.getById of "ownerId_storyId"; with ownerStories the whole container of that story's owner comes back. */
public class StoriesGetById extends ApiRequest<GetStoriesResponse> {
    public StoriesGetById(String fullId) {
        this(fullId, false);
    }

    public StoriesGetById(String fullId, boolean ownerStories) {
        super("stories.getById");
        c("stories", fullId);
        b("owner_stories", ownerStories ? 1 : 0);
    }

    @Override
    public GetStoriesResponse a(JSONObject reply) throws Exception {
        return GetStoriesResponse.parse(reply.getJSONObject("response"));
    }
}
