/*
 * Requests the tags of one photo and turns each element of the response array into a Tag, in reply
 * order.
 */
package com.vk.api.photos;

import com.vk.api.base.ApiRequest;
import com.vk.dto.tags.Tag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The goods tagged on a photo. */
public class PhotosGetTags extends ApiRequest<List<Tag>> {
    public PhotosGetTags(int ownerId, int photoId, String accessKey) {
        super("photos.getTags");
        b("owner_id", ownerId);
        b("photo_id", photoId);
        // The access key is sent only when one is given, and null leaves it out.
        if (accessKey != null) {
            c("access_key", accessKey);
        }
    }

    @Override
    public List<Tag> a(JSONObject reply) throws Exception {
        // The response is a bare array rather than an object with items, and an empty array gives
        // an empty list.
        JSONArray items = reply.getJSONArray("response");
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            tags.add(new Tag(items.getJSONObject(i)));
        }
        return tags;
    }
}
