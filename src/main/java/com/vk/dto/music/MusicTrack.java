package com.vk.dto.music;

import com.vk.dto.common.data.JsonParser;

/** An audio track (music or podcast episode) as the API returns it. */
public class MusicTrack {
    public int id;
    public int ownerId;
    public String title;
    /** Seconds. */
    public int duration;
    public String url;

    public static final JsonParser<MusicTrack> W = o -> {
        MusicTrack t = new MusicTrack();
        t.id = o.optInt("id");
        t.ownerId = o.optInt("owner_id");
        t.title = o.optString("title");
        t.duration = o.optInt("duration");
        t.url = o.optString("url");
        return t;
    };
}
