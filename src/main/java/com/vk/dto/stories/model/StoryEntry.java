/*
 * Holds one story and reads it from its JSON object. parse fills the fields in one pass: it turns
 * 0/1 flags into booleans and seconds into milliseconds, builds video, photo and sticker models
 * from nested objects, and turns ad pixels into StoryAdsPixel entries. The getters derive URLs,
 * duration and kind from those fields. Two entries are equal when their owner and story ids match.
 */
package com.vk.dto.stories.model;

import org.json.JSONObject;

import java.util.List;

/** A story: canFave when it may go to bookmarks; forceFave asks to offer that in any case. */
public class StoryEntry {
    public int id;
    public int ownerId;
    public String accessKey;
    public List<StoryAdsPixel> adsStatActions;
    public boolean canFave;
    public boolean forceFave;
    /** Posting time, ms. */
    public long date;
    public boolean liked;
    public boolean seen;
    public int counter;
    /** A placeholder of a story still uploading. */
    public boolean local;
    public boolean isDiscussion;
    public String discussionTitle;
    /** Story this one answers in a discussion, 0 for none. */
    public int discussionStoryId;
    public boolean isRestricted;
    public boolean isHighlighted;
    public int confirmBeforeClose;
    public int sourceId;
    public int sourceOwnerId;
    /** "photo" or "video". */
    public String type;
    /** A live broadcast rather than a recorded story. */
    public boolean isLive;
    public com.vk.dto.photo.Photo photo;
    public com.vk.dto.common.VideoFile video;
    /** A story brought back from the author's archive as a memory. */
    public boolean isMemory;
    /** The author takes questions on this story. */
    public boolean canAsk;
    public com.vk.dto.stories.model.clickable.ClickableStickers clickableStickers;

    /**
     * Fields that parse does not read, such as canFave, forceFave, counter and sourceId, keep
     * their Java defaults. Each 0/1 flag is true only for exactly 1, so a missing key gives false.
     */
    public static StoryEntry parse(JSONObject o) {
        StoryEntry e = new StoryEntry();
        e.id = o.optInt("id");
        e.ownerId = o.optInt("owner_id");
        e.accessKey = o.optString("access_key", null);
        // The API gives seconds, so for example 60 becomes 60000 ms.
        e.date = o.optLong("date") * 1000;
        e.liked = o.optInt("is_liked") == 1;
        e.seen = o.optInt("seen") == 1;
        e.isDiscussion = o.optInt("is_discussion") == 1;
        e.discussionTitle = o.optString("discussion_title", null);
        e.discussionStoryId = o.optInt("discussion_story_id");
        e.isRestricted = o.optInt("is_restricted") == 1;
        e.confirmBeforeClose = o.optInt("confirm_before_close");
        e.type = o.optString("type", null);
        e.isLive = o.optInt("is_live") == 1;
        JSONObject video = o.optJSONObject("video");
        e.video = video != null ? com.vk.dto.common.VideoFileFactory.fromJson(video) : null;
        JSONObject photo = o.optJSONObject("photo");
        e.photo = photo != null ? new com.vk.dto.photo.Photo(photo) : null;
        e.isMemory = o.optInt("is_memory") == 1;
        org.json.JSONArray stickers = o.optJSONArray("clickable_stickers");
        e.clickableStickers = stickers != null ? com.vk.dto.stories.model.clickable.ClickableStickers.parse(stickers) : null;
        e.canAsk = o.optInt("can_ask") == 1;
        org.json.JSONArray pixels = o.optJSONArray("ads_stat_pixels");
        // adsStatActions stays null when the array is absent, and becomes an empty list when the
        // array is present but empty.
        if (pixels != null) {
            e.adsStatActions = new java.util.ArrayList<>();
            for (int i = 0; i < pixels.length(); i++) {
                JSONObject p = pixels.optJSONObject(i);
                try {
                    // Locale.US keeps the upper-casing independent of the device language, so
                    // "click" maps to CLICK on every device.
                    e.adsStatActions.add(new StoryAdsPixel(StoryViewAction.valueOf(p.optString("type").toUpperCase(java.util.Locale.US)), p.optString("url")));
                } catch (IllegalArgumentException ignored) {
                    // Unknown pixel type: skip it.
                }
            }
        }
        return e;
    }

    /**
     * A null or unknown type makes both isPhoto and isVideo false.
     */
    public boolean isPhoto() {
        return "photo".equals(type);
    }

    public String getVideoUrl() {
        return video != null ? video.url : null;
    }

    public String getVideoPreviewUrl() {
        // Null when there is no video or no image at index 0.
        com.vk.dto.common.ImageSize size = video != null ? video.getPreviewImage().getImageAt(0) : null;
        return size != null ? size.getUrl() : null;
    }

    /** Seconds. */
    public int getVideoDuration() {
        return video != null ? video.duration : 0;
    }

    public com.vk.dto.stories.model.clickable.ClickableMusic getClickableMusic() {
        return clickableStickers != null ? clickableStickers.getMusic() : null;
    }

    public boolean isVideo() {
        return "video".equals(type);
    }

    public boolean inDiscussion() {
        return discussionStoryId != 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the pair of owner and story id, and other fields such as seen are ignored,
        // so a refreshed copy equals the old entry.
        return o instanceof StoryEntry && ((StoryEntry) o).id == id && ((StoryEntry) o).ownerId == ownerId;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing the same two ids; for example, owner 2 and story 5 hash to
        // 31*2+5 = 67.
        return 31 * ownerId + id;
    }
}
