package com.vk.dto.stories.model;

/** A story with its author. */
public class StoryEntryExtended {
    private final StoryEntry entry;
    private final StoryOwner owner;

    public StoryEntryExtended(StoryEntry entry, StoryOwner owner) {
        this.entry = entry;
        this.owner = owner;
    }

    public StoryEntry getEntry() {
        return entry;
    }

    public StoryOwner getOwner() {
        return owner;
    }

    /** An answer to a memory story. */
    public boolean isMemoryReply() {
        return entry != null && entry.isMemory;
    }
}
