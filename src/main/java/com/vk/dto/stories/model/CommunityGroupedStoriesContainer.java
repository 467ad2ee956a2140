package com.vk.dto.stories.model;

import java.util.ArrayList;

/** Stories of several communities shown as one group. */
public class CommunityGroupedStoriesContainer extends StoriesContainer {
    public CommunityGroupedStoriesContainer(StoryOwner owner, ArrayList<StoryEntry> storyEntries) {
        super(owner, storyEntries);
    }
}
