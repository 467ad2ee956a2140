package com.vk.dto.common;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A video: ids, the direct file link, pictures and the viewer's flags. */
public class VideoFile implements Serializable {
    public int ownerId;
    public int videoId;
    public String title;
    /** Direct link to the file; null when the video plays only in an outside player. */
    public String url;
    public boolean live;
    public boolean favorite;
    /** False when the video is deleted or closed to the user. */
    public boolean available = true;
    public boolean hasExternalTracking;
    public Image image = new Image(java.util.Collections.emptyList());
    public Image firstFrame = new Image(java.util.Collections.emptyList());
    public int width;
    public int height;
    /** Seconds. */
    public int duration;

    /** The first frame, shown before the video plays. */
    public Image getPreviewImage() {
        return firstFrame;
    }

    public boolean canAutoPlay() {
        return !TextUtils.isEmpty(url);
    }

    /** Live streams play only on demand. */
    public boolean isAutoPlayable() {
        return canAutoPlay() && !live;
    }

    public boolean isLive() {
        return live;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("owner_id", ownerId).put("id", videoId).put("title", title)
                .put("url", url).put("live", live ? 1 : 0).put("is_favorite", favorite)
                .put("image", sizes(image)).put("first_frame", sizes(firstFrame));
    }

    static JSONArray sizes(Image image) throws JSONException {
        JSONArray a = new JSONArray();
        for (ImageSize s : image.getSizes()) {
            a.put(new JSONObject().put("url", s.url).put("width", s.width).put("height", s.height));
        }
        return a;
    }

    @Override
    public String toString() {
        return "video" + ownerId + "_" + videoId;
    }
}
