/*
 * Holds one device album: a fixed id and name, a replaceable list of media entries and a cover
 * entry, with plain getters and setters; nothing here ties the cover to the list.
 */
package com.vk.mediastore.system;

import java.util.ArrayList;
import java.util.List;

/** A device media album: its photos and videos and the one shown as its cover. */
public class AlbumEntry {
    private final int id;
    private final String name;
    /**
     * Starts as an empty list rather than null; the setter stores the caller's list itself.
     */
    private List<MediaStoreEntry> mediaEntries = new ArrayList<>();
    /**
     * Null until setCover is called.
     */
    private MediaStoreEntry cover;

    public AlbumEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MediaStoreEntry> getMediaEntries() {
        return mediaEntries;
    }

    public void setMediaEntries(List<MediaStoreEntry> mediaEntries) {
        this.mediaEntries = mediaEntries;
    }

    public MediaStoreEntry getCover() {
        return cover;
    }

    public void setCover(MediaStoreEntry cover) {
        this.cover = cover;
    }
}
