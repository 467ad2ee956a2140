/*
 * Asks video.getAlbumsByVideo for a page of an owner's albums and reads the reply into a Result.
 * a() takes the count, the ids of the albums that hold the video, and then each album with its
 * title and privacy strings, passing each string to a new PrivacyRules.Rule.
 */
package com.vk.api.video;

import com.dalsaza.lite.data.PrivacyRules;
import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of the owner's video albums, with the ids of those that hold the video. */
public class VideoGetAlbumsByVideo extends ApiRequest<VideoGetAlbumsByVideo.Result> {

    /**
     * ownerId goes under target_id and videoOwnerId under owner_id, so the album owner and the
     * video owner can differ; extended is always 1.
     */
    public VideoGetAlbumsByVideo(int ownerId, int videoOwnerId, int videoId, int count, int offset) {
        super("video.getAlbumsByVideo");
        b("target_id", ownerId);
        b("owner_id", videoOwnerId);
        b("video_id", videoId);
        b("count", count);
        b("offset", offset);
        b("extended", 1);
    }

    @Override
    public Result a(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("response");
        Result result = new Result();
        result.count = r.optInt("count");
        JSONArray ids = r.optJSONArray("album_ids");
        // The null test in the loop condition turns a missing album_ids, items or privacy array
        // into an empty list, and count becomes 0 when it is absent.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            result.albumIds.add(ids.getInt(i));
        }
        JSONArray items = r.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            Album album = new Album(o.getInt("id"), o.optString("title"));
            JSONArray privacy = o.optJSONArray("privacy");
            for (int j = 0; privacy != null && j < privacy.length(); j++) {
                album.privacy.add(new PrivacyRules.Rule(privacy.getString(j)));
            }
            result.albums.add(album);
        }
        return result;
    }

    public static final class Result {
        public int count;
        public final List<Integer> albumIds = new ArrayList<>();
        public final List<Album> albums = new ArrayList<>();
    }

    public static final class Album {
        public final int id;
        public final String title;
        public final List<PrivacyRules.Rule> privacy = new ArrayList<>();

        Album(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
