/*
 * Puts a community's stories on its header photo: the first container is set on the photo, an
 * empty list resets it, and without a header view it asks the fragment to update the header
 * instead.
 */
package com.vk.profile.ui.community;

import com.vk.dto.stories.model.StoriesContainer;
import com.vk.profile.ui.header.CommunityHeaderView;
import com.vk.profile.view.ProfileStoriesView;

import java.util.ArrayList;

public final class CommunityStoriesView implements ProfileStoriesView {
    private final CommunityFragment fragment;

    public CommunityStoriesView(CommunityFragment communityFragment) {
        this.fragment = communityFragment;
    }

    @Override
    public void showStories(ArrayList<StoriesContainer> arrayList) {
        // isEmpty() ^ true means not empty; containers after the first are ignored.
        StoriesContainer container = arrayList.isEmpty() ^ true ? (StoriesContainer) arrayList.get(0) : null;
        CommunityHeaderView headerView = this.fragment.getHeaderView();
        if (headerView != null) {
            if (container == null) {
                headerView.getCommunityPhoto().resetStoryContainer();
            } else {
                headerView.getCommunityPhoto().setStoryContainer(container);
            }
        } else {
            this.fragment.requestHeaderUpdate();
        }
    }
}
