package com.vk.api.wall;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** Posts a text on an owner's wall; gives the new post's id. */
public class WallPost extends ApiRequest<Integer> {
    public WallPost(int ownerId, String message) {
        super("wall.post");
        b("owner_id", ownerId);
        c("message", message);
    }

    @Override
    public Integer a(JSONObject reply) throws Exception {
        return reply.getJSONObject("response").getInt("post_id");
    }
}
