/*
 * Holds a voice message as an attachment and moves it through the Serializer as a fixed sequence
 * of ten fields. The stream constructor reads them in exactly the order save writes them, so a
 * field added or moved in one place must be matched in the other, or every later field is read as
 * the wrong value. Its text form uses the "doc" prefix with owner and id.
 */
package com.dalsaza.lite.attachments;

import com.vk.core.serialize.Serializer;
import com.vk.dto.common.Attachment;

/** A voice message: its links, length in seconds and loudness waveform. */
public class AudioMessageAttachment extends Attachment {
    public static final Serializer.Creator<AudioMessageAttachment> CREATOR = new Serializer.Creator<AudioMessageAttachment>() {
        @Override
        public AudioMessageAttachment createFromSerializer(Serializer s) {
            return new AudioMessageAttachment(s);
        }

        @Override
        public AudioMessageAttachment[] newArray(int size) {
            return new AudioMessageAttachment[size];
        }
    };
    public String transcript;
    public String url;
    /**
     * Duration and waveform are final, set only when the object is built, and read through their
     * getters.
     */
    private final int duration;
    private final byte[] waveform;
    public String accessKey;
    public String oggUrl;
    public int date;
    public int ownerId;
    public int id;
    public String extension;

    public AudioMessageAttachment(String transcript, String url, int duration, byte[] waveform, String accessKey, String oggUrl, int date, int ownerId, int id, String extension) {
        this.transcript = transcript;
        this.url = url;
        this.duration = duration;
        this.waveform = waveform;
        this.accessKey = accessKey;
        this.oggUrl = oggUrl;
        this.date = date;
        this.ownerId = ownerId;
        this.id = id;
        this.extension = extension;
    }

    public AudioMessageAttachment(Serializer s) {
        // Java evaluates these arguments left to right, so the reads run in parameter order:
        // transcript, url, duration, waveform, access key, ogg url, date, owner, id, extension,
        // the same order save uses.
        this(s.readString(), s.readString(), s.readInt(), s.readByteArray(), s.readString(), s.readString(), s.readInt(), s.readInt(), s.readInt(), s.readString());
    }

    @Override
    public void save(Serializer s) {
        s.writeString(transcript);
        s.writeString(url);
        s.writeInt(duration);
        s.writeByteArray(waveform);
        s.writeString(accessKey);
        s.writeString(oggUrl);
        s.writeInt(date);
        s.writeInt(ownerId);
        s.writeInt(id);
        s.writeString(extension);
    }

    public int getDuration() {
        return duration;
    }

    public byte[] getWaveform() {
        // Returns the stored array itself, so changes made by a caller show up in this attachment.
        return waveform;
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    public String toString() {
        // For owner 10 and id 3 this gives "doc10_3".
        return "doc" + ownerId + "_" + id;
    }
}
