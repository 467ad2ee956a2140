package com.vk.dto.stories.model;

import java.util.ArrayList;

/** A container built on the device from stories at hand (archive days, own stories). */
public class SimpleStoriesContainer extends StoriesContainer {
    public SimpleStoriesContainer(StoryOwner owner, ArrayList<StoryEntry> storyEntries) {
        super(owner, storyEntries);
    }
}
