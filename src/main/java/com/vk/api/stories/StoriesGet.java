package com.vk.api.stories;

import com.vk.api.base.ApiRequest;
import com.vk.dto.stories.model.GetStoriesResponse;

import org.json.JSONObject;

/** stories.get: the stories of one owner, or of the user's feed when ownerId is 0 (activeOwnerId marks the one opened). */
public class StoriesGet extends ApiRequest<GetStoriesResponse> {
    public StoriesGet(int ownerId, int activeOwnerId, boolean extended, String adsParams) {
        this(ownerId, extended, adsParams);
        b("active_owner_id", activeOwnerId);
    }

    public StoriesGet(int ownerId, boolean extended, String adsParams) {
        super("stories.get");
        if (ownerId != 0) {
            b("owner_id", ownerId);
        }
        b("extended", extended ? 1 : 0);
        c("ads_params", adsParams);
    }

    @Override
    public GetStoriesResponse a(JSONObject reply) throws Exception {
        return GetStoriesResponse.parse(reply.getJSONObject("response"));
    }
}
