package com.dalsaza.lite.api.wall;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** Likes or unlikes an item (type 0 a post, 1 a photo, 2 a video; comment for its comments); the reply is the new count. */
public class WallLike extends ApiRequest<WallLike.Result> {
    private static final String[] TYPES = {"post", "photo", "video"};

    public static class Result {
        public int likes;
    }

    public WallLike(boolean like, int ownerId, int itemId, boolean comment, int type, int postId, String accessKey) {
        super(like ? "likes.add" : "likes.delete");
        c("type", comment ? (type == 0 ? "comment" : TYPES[type] + "_comment") : TYPES[type]);
        b("owner_id", ownerId);
        b("item_id", itemId);
        if (accessKey != null) {
            c("access_key", accessKey);
        }
    }

    @Override
    public Result a(JSONObject reply) throws Exception {
        Result r = new Result();
        r.likes = reply.getJSONObject("response").getInt("likes");
        return r;
    }
}
