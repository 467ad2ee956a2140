package com.vk.stories.view;

import android.content.Context;
import android.view.View;

import com.vk.dto.stories.model.StoriesContainer;
import com.vk.stories.StoriesController;

/** The page of a grouped container: its stories play one after another like any page's. */
public class CommunityGroupedStoryView extends StoryView {
    public CommunityGroupedStoryView(Context context, boolean live, StoriesController.SourceType sourceType, int startIndex,
            View.OnTouchListener touchListener, StoriesContainer container, StoryListener storyListener, StorySettings settings) {
        super(context, live, sourceType, startIndex, touchListener, container, storyListener, settings, null);
    }
}
