package com.vk.dto.photo;

import com.vk.dto.common.ImageSize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A photo; available is false once it was deleted or closed to the user. */
public class Photo implements java.io.Serializable {
    /** The width of the small size (getImageByType). */
    public static final int SMALL = 130;
    public int id;
    public int ownerID;
    public int albumID;
    /** Who uploaded it (a community's photo has the community as owner). */
    public int userID;
    public String accessKey;
    public String text;
    public boolean isLiked;
    public int likesCount;
    public int commentsCount;
    public int repostsCount;
    public int tagsCount;
    /** The goods tagged on it, once fetched (null until then). */
    public List<com.vk.dto.tags.Tag> tags;
    /** False for a photo known only by its ids and sizes (the counters are not there yet). */
    public boolean isLoaded;
    public boolean hasTaggedGoods;
    public boolean canComment = true;
    public boolean available = true;
    public double latitude;
    public double longitude;
    /** The place's address once looked up (null until then). */
    public String address;
    public boolean loadingAddress;
    public final List<ImageSize> sizes = new ArrayList<>();

    public Photo() {
    }

    /** A photo of the API: {sizes: [{url, width, height}]}. */
    public Photo(JSONObject o) {
        id = o.optInt("id");
        ownerID = o.optInt("owner_id");
        albumID = o.optInt("album_id");
        userID = o.optInt("user_id");
        accessKey = o.optString("access_key", null);
        text = o.optString("text", "");
        JSONObject likes = o.optJSONObject("likes");
        isLoaded = likes != null;
        if (likes != null) {
            likesCount = likes.optInt("count");
            isLiked = likes.optInt("user_likes") == 1;
        }
        commentsCount = o.has("comments") ? o.optJSONObject("comments").optInt("count") : 0;
        repostsCount = o.has("reposts") ? o.optJSONObject("reposts").optInt("count") : 0;
        tagsCount = o.has("tags") ? o.optJSONObject("tags").optInt("count") : 0;
        hasTaggedGoods = o.optBoolean("has_tags");
        canComment = o.optInt("can_comment", 1) == 1;
        latitude = o.optDouble("lat", -9000.0);
        longitude = o.optDouble("long", -9000.0);
        JSONArray a = o.optJSONArray("sizes");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject s = a.optJSONObject(i);
            sizes.add(new ImageSize(s.optString("url"), s.optInt("width"), s.optInt("height")));
        }
    }

    /** The narrowest size at least this wide, else the widest one. */
    public com.vk.dto.common.Image getImage() {
        return new com.vk.dto.common.Image(sizes);
    }

    public ImageSize getImageByWidth(int width) {
        ImageSize best = null;
        for (ImageSize s : sizes) {
            boolean fits = s.width >= width;
            if (best == null || (fits && (best.width < width || s.width < best.width)) || (!fits && best.width < width && s.width > best.width)) {
                best = s;
            }
        }
        return best;
    }

    /** The size for a kind of use (SMALL). */
    public ImageSize getImageByType(int type) {
        return getImageByWidth(type);
    }
}
