/*
 * Describes a document attachment that can be built from plain fields, from an API Document, or
 * from a Serializer stream, and that save writes back as eleven fields in the same order the
 * stream constructor reads them. isImage separates picture documents by their extension. The
 * getters give title, link, access key and owner to the attachment and owner interfaces it
 * implements.
 */
package com.dalsaza.lite.attachments;

import com.vk.api.base.Document;
import com.vk.core.serialize.Serializer;
import com.vk.dto.common.AttachmentWithMedia;
import com.vk.dto.common.WithOwner;

import java.util.Arrays;
import java.util.Locale;

/** A document; url is the remote link, or a local file before upload. Pictures carry their size. */
public class DocumentAttachment extends AttachmentWithMedia implements WithOwner {
    public static final Serializer.Creator<DocumentAttachment> CREATOR = new Serializer.Creator<DocumentAttachment>() {
        @Override
        public DocumentAttachment createFromSerializer(Serializer s) {
            return new DocumentAttachment(s);
        }

        @Override
        public DocumentAttachment[] newArray(int size) {
            return new DocumentAttachment[size];
        }
    };
    /**
     * Lower-case extensions that isImage counts as pictures.
     */
    private static final String[] IMAGE_EXTENSIONS = {"gif", "jpeg", "jpg", "png", "webp"};
    public String title;
    public String url;
    public int size;
    public String thumb;
    public int oid;
    public int did;
    public String ext;
    public String accessKey;
    public int width;
    public int height;
    public String previewUrl;

    public DocumentAttachment(String title, String url, int size, String thumb, int oid, int did, String ext, String accessKey, int width, int height, String previewUrl) {
        this.title = title;
        this.url = url;
        this.size = size;
        this.thumb = thumb;
        this.oid = oid;
        this.did = did;
        this.ext = ext;
        this.accessKey = accessKey;
        this.width = width;
        this.height = height;
        this.previewUrl = previewUrl;
    }

    public DocumentAttachment(Document d) {
        // With no remote url the document's local path is used as the link. Thumb and preview url
        // start as null and width and height as 0, since the Document supplies none of them.
        this(d.title, d.url != null ? d.url : d.localPath, d.size, null, d.ownerId, d.id, d.extension, d.accessKey, 0, 0, null);
    }

    public DocumentAttachment(Serializer s) {
        // Arguments are read left to right, matching save's order field for field; adding a field
        // means changing both places.
        this(s.readString(), s.readString(), s.readInt(), s.readString(), s.readInt(), s.readInt(), s.readString(), s.readString(), s.readInt(), s.readInt(), s.readString());
    }

    @Override
    public void save(Serializer s) {
        s.writeString(title);
        s.writeString(url);
        s.writeInt(size);
        s.writeString(thumb);
        s.writeInt(oid);
        s.writeInt(did);
        s.writeString(ext);
        s.writeString(accessKey);
        s.writeInt(width);
        s.writeInt(height);
        s.writeString(previewUrl);
    }

    public boolean isImage() {
        // The extension is lowered under Locale.ROOT, so "JPG" matches "jpg" whatever the device
        // language. A null extension is never an image.
        return ext != null && Arrays.asList(IMAGE_EXTENSIONS).contains(ext.toLowerCase(Locale.ROOT));
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    public String getLink() {
        return url;
    }

    @Override
    public int getOwnerId() {
        return oid;
    }

    @Override
    public String toString() {
        // For oid -4 and did 12 this gives "doc-4_12".
        return "doc" + oid + "_" + did;
    }
}
