/*
 * Represents a track with a remote url and an optional local filePath. The W parser builds it from
 * API JSON, and it can also be written to and read from a Serializer stream. The stream carries
 * all six fields, filePath included, while the JSON parser never sets filePath. Identity is
 * ownerId plus id, the same pair getTrackKey joins into a string.
 */
package com.vk.dto.music;

import com.vk.core.serialize.Serializer;
import com.vk.dto.common.data.JsonParser;

/** An audio track: a remote url, and a local filePath once recorded or downloaded. */
public class MusicTrack extends Serializer.StreamParcelableAdapter {
    public static final Serializer.Creator<MusicTrack> CREATOR = new Serializer.Creator<MusicTrack>() {
        @Override
        public MusicTrack createFromSerializer(Serializer s) {
            // Reads back in the exact order writeToSerializer writes: id, ownerId and duration,
            // then title, url and filePath.
            MusicTrack t = new MusicTrack();
            t.id = s.readInt();
            t.ownerId = s.readInt();
            t.duration = s.readInt();
            t.title = s.readString();
            t.url = s.readString();
            t.filePath = s.readString();
            return t;
        }

        @Override
        public MusicTrack[] newArray(int size) {
            return new MusicTrack[size];
        }
    };
    public int id;
    public int ownerId;
    /** In seconds. */
    public int duration;
    public String title;
    public String url;
    public String filePath;

    public static final JsonParser<MusicTrack> W = o -> {
        MusicTrack t = new MusicTrack();
        t.id = o.optInt("id");
        t.ownerId = o.optInt("owner_id");
        t.title = o.optString("title");
        t.duration = o.optInt("duration");
        // This parser leaves filePath null.
        t.url = o.optString("url");
        return t;
    };

    /** Names the track's files: owner id and track id. */
    public String getTrackKey() {
        // Owner -5 and track 12 give the key -5_12.
        return ownerId + "_" + id;
    }

    @Override
    public void writeToSerializer(Serializer s) {
        s.writeInt(id);
        s.writeInt(ownerId);
        s.writeInt(duration);
        s.writeString(title);
        s.writeString(url);
        s.writeString(filePath);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MusicTrack && ((MusicTrack) o).id == id && ((MusicTrack) o).ownerId == ownerId;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals: owner 2 and id 3 give 31 * 2 + 3 = 65.
        return 31 * ownerId + id;
    }
}
