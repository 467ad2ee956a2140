package com.vk.api.photos;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** Copies a photo into the user's saved photos; the reply is the copy's id. */
public class PhotosCopy extends ApiRequest<Integer> {
    public PhotosCopy(int ownerId, int photoId, String accessKey) {
        super("photos.copy");
        b("owner_id", ownerId);
        b("photo_id", photoId);
        if (accessKey != null) {
            c("access_key", accessKey);
        }
    }

    @Override
    public Integer a(JSONObject reply) throws Exception {
        return reply.getInt("response");
    }
}
