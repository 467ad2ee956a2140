/*
 * Story view for a user profile that passes any story update on to the owning fragment as a
 * refresh.
 */
package com.vk.profile.ui.user;

import com.vk.dto.stories.model.StoriesContainer;
import com.vk.profile.ui.BaseProfileFragment;
import com.vk.profile.view.ProfileStoriesView;

import java.util.ArrayList;

public final class UserStoryView implements ProfileStoriesView {
    private final BaseProfileFragment<?, ?> fragment;

    public UserStoryView(BaseProfileFragment<?, ?> baseProfileFragment) {
        this.fragment = baseProfileFragment;
    }

    @Override
    public void showStories(ArrayList<StoriesContainer> storiesContainerArrayList) {
        // The given containers are not read; the fragment refreshes its stories itself.
        this.fragment.refreshStories();
    }
}
