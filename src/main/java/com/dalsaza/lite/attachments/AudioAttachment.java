/*
 * Wraps a music track as an attachment that the app's Serializer can write and read back as one
 * stream parcelable, and names it "audio" followed by owner and id.
 */
package com.dalsaza.lite.attachments;

import com.vk.core.serialize.Serializer;
import com.vk.dto.common.Attachment;
import com.vk.dto.music.MusicTrack;

/** A music track. */
public class AudioAttachment extends Attachment {
    /**
     * Rebuilds attachments from a Serializer stream; createFromSerializer reads exactly the one
     * track that save writes.
     */
    public static final Serializer.Creator<AudioAttachment> CREATOR = new Serializer.Creator<AudioAttachment>() {
        @Override
        public AudioAttachment createFromSerializer(Serializer s) {
            return new AudioAttachment(s);
        }

        @Override
        public AudioAttachment[] newArray(int size) {
            return new AudioAttachment[size];
        }
    };
    public final MusicTrack track;

    public AudioAttachment(MusicTrack track) {
        this.track = track;
    }

    public AudioAttachment(Serializer s) {
        // Reads back the track that save wrote; the class loader lets the stream rebuild a
        // MusicTrack.
        this((MusicTrack) s.readStreamParcelable(MusicTrack.class.getClassLoader()));
    }

    @Override
    public void save(Serializer s) {
        s.writeStreamParcelable(track);
    }

    @Override
    public String toString() {
        // For owner 5 and id 7 this gives "audio5_7"; track must not be null here.
        return "audio" + track.ownerId + "_" + track.id;
    }
}
