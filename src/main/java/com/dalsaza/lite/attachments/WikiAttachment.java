/*
 * Describes a wiki page attachment by its title, URL, source id and version. It writes these four
 * values to a Serializer and rebuilds them through the public constructor in the same order. hint
 * is transient: it is not serialized and is reset to "" whenever an instance is built.
 */
package com.dalsaza.lite.attachments;

import com.dalsaza.lite.R;
import com.vk.core.serialize.Serializer;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.common.Attachment;

public class WikiAttachment extends Attachment
{
    public String title;
    public int sourceId;
    public int version;
    public String url;
    public transient String hint;

    @Override
    public String getDescription() {
        return AppContextHolder.context.getString(R.string.wiki_page);
    }

    public WikiAttachment(String title, String url, int sourceId, int version) {
        this.hint = "";
        this.title = title;
        this.url = url;
        this.sourceId = sourceId;
        this.version = version;
    }

    /**
     * The write order, title, url, sourceId then version, must match the argument order read in
     * createFromSerializer.
     */
    @Override
    public void save(Serializer s) {
        s.writeString(title);
        s.writeString(url);
        s.writeInt(sourceId);
        s.writeInt(version);
    }

    public static final Serializer.Creator<WikiAttachment> CREATOR = new Serializer.Creator<WikiAttachment>() {
        @Override
        public WikiAttachment createFromSerializer(Serializer s) {
            // Java evaluates arguments left to right, so the four reads happen in the same order
            // save wrote them.
            return new WikiAttachment(s.readString(), s.readString(), s.readInt(), s.readInt());
        }

        @Override
        public WikiAttachment[] newArray(int size) {
            return new WikiAttachment[size];
        }
    };
}
