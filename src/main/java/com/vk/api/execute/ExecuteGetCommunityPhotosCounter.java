/*
 * Calls execute.getCommunityPhotosCounter for an owner and album and wraps each object of
 * response.items as a Photo in a Result, keeping the reply's order.
 */
package com.vk.api.execute;

import com.vk.api.base.ApiRequest;
import com.vk.dto.photo.Photo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The newest photos of a community for its photos counter (of the album, or of all when it is 0). */
public class ExecuteGetCommunityPhotosCounter extends ApiRequest<ExecuteGetCommunityPhotosCounter.Result> {

    public ExecuteGetCommunityPhotosCounter(int ownerId, int albumId) {
        super("execute.getCommunityPhotosCounter");
        b("owner_id", ownerId);
        b("album_id", albumId);
    }

    @Override
    public Result a(JSONObject reply) throws Exception {
        // A response object is required here; only a missing items array is tolerated, and it
        // gives no photos.
        JSONArray items = reply.getJSONObject("response").optJSONArray("items");
        Result res = new Result();
        for (int i = 0; items != null && i < items.length(); i++) {
            res.photos.add(new Photo(items.getJSONObject(i)));
        }
        return res;
    }

    /**
     * getPhotos returns the field itself, so callers see and can change the same list instance.
     */
    public static class Result {
        private final List<Photo> photos = new ArrayList<>();

        public List<Photo> getPhotos() {
            return photos;
        }
    }
}
