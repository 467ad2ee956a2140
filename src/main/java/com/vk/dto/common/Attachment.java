package com.vk.dto.common;

import com.vk.core.serialize.Serializer;

/** Base of everything attached to a post, comment or message; subclasses write their fields in save. */
public abstract class Attachment extends Serializer.StreamParcelableAdapter {
    private boolean inFeed;

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return getTitle();
    }

    public String getAccessKey() {
        return null;
    }

    public int getWeight() {
        return 0;
    }

    public boolean isInFeed() {
        return inFeed;
    }

    public void save(Serializer s) {
    }

    @Override
    public final void writeToSerializer(Serializer s) {
        save(s);
    }
}
