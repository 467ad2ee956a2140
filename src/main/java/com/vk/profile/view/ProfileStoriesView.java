/*
 * Lets a profile screen receive a list of story containers.
 */
package com.vk.profile.view;

import com.vk.dto.stories.model.StoriesContainer;

import java.util.ArrayList;

public interface ProfileStoriesView {
    void showStories(ArrayList<StoriesContainer> stories);
}
