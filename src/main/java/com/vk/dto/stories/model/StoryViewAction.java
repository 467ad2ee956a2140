package com.vk.dto.stories.model;

/** What the viewer did with a story, as ad statistics count it. */
public enum StoryViewAction {
    SHOW, VIEW, CLICK
}
