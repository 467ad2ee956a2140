package com.vk.dto.stories.model;

import java.util.ArrayList;

/** Stories of mini apps shown as one group. */
public class AppGroupedStoriesContainer extends StoriesContainer {
    public AppGroupedStoriesContainer(StoryOwner owner, ArrayList<StoryEntry> storyEntries) {
        super(owner, storyEntries);
    }
}
