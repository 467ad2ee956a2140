package com.vk.dto.stories.model;

/** What a story's sending is about: the story shared, with its author. */
public class CommonUploadParams {
    public StoryEntryExtended storyEntryExtended;

    public CommonUploadParams(StoryEntryExtended storyEntryExtended) {
        this.storyEntryExtended = storyEntryExtended;
    }
}
