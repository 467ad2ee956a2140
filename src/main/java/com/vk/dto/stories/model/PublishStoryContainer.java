package com.vk.dto.stories.model;

import java.util.ArrayList;

/** The viewer's page that offers to post a story of one's own. */
public class PublishStoryContainer extends StoriesContainer {
    public PublishStoryContainer(StoryOwner owner, ArrayList<StoryEntry> storyEntries) {
        super(owner, storyEntries);
    }
}
