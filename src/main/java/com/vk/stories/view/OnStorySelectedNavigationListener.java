/*
 * Callback for navigation to a story, reporting the entry and whether it is a narrative.
 */
package com.vk.stories.view;

import com.vk.dto.stories.model.StoryEntry;

public interface OnStorySelectedNavigationListener {
    void onStoryNavigated(StoryEntry storyEntry, boolean isNarrative);
}
