/*
 * Requests a page of archived stories by offset and count and parses each list item with
 * StoryEntry.parse.
 */
package com.vk.api.stories;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.stories.model.StoryEntry;

/** stories.getArchive: the user's own stories, newest first. */
public class StoriesGetArchive extends ListAPIRequest<StoryEntry> {
    public StoriesGetArchive(int offset, int count) {
        super("stories.getArchive", StoryEntry::parse);
        b("offset", offset);
        b("count", count);
    }
}
