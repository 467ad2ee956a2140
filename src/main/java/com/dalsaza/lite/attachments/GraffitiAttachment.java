/*
 * Holds a graffiti picture attachment with its size, link, owner, id and access key. It moves
 * through the Serializer as six fields, and its text form shares the "doc" prefix used by
 * documents.
 */
package com.dalsaza.lite.attachments;

import com.vk.core.serialize.Serializer;
import com.vk.dto.common.Attachment;

/** A drawn picture; url is a local file until it is uploaded. */
public class GraffitiAttachment extends Attachment {
    /**
     * Rebuilds graffiti attachments from a stream written by save.
     */
    public static final Serializer.Creator<GraffitiAttachment> CREATOR = new Serializer.Creator<GraffitiAttachment>() {
        @Override
        public GraffitiAttachment createFromSerializer(Serializer s) {
            return new GraffitiAttachment(s);
        }

        @Override
        public GraffitiAttachment[] newArray(int size) {
            return new GraffitiAttachment[size];
        }
    };
    public int width;
    public int height;
    public String url;
    public int ownerId;
    public int id;
    public String accessKey;

    public GraffitiAttachment(int width, int height, String url, int ownerId, int id, String accessKey) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.ownerId = ownerId;
        this.id = id;
        this.accessKey = accessKey;
    }

    public GraffitiAttachment(Serializer s) {
        // Reads width, height, url, owner, id and access key in that order, which must stay the
        // same as save's order.
        this(s.readInt(), s.readInt(), s.readString(), s.readInt(), s.readInt(), s.readString());
    }

    @Override
    public void save(Serializer s) {
        s.writeInt(width);
        s.writeInt(height);
        s.writeString(url);
        s.writeInt(ownerId);
        s.writeInt(id);
        s.writeString(accessKey);
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    public String toString() {
        // For owner 1 and id 2 this gives "doc1_2".
        return "doc" + ownerId + "_" + id;
    }
}
