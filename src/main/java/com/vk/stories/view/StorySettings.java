package com.vk.stories.view;

/** How a viewer page plays: photo stories last photoDurationMs. */
public class StorySettings {
    public int photoDurationMs = 5000;
}
