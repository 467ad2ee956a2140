/*
 * Shows a narrative's stories by reusing StoryView, with no behaviour of its own. The constructor
 * passes its eight arguments to StoryView in the same order and adds null as the ninth.
 */
package com.vk.narratives.views;

import android.content.Context;
import android.view.View;

import com.vk.dto.stories.model.StoriesContainer;
import com.vk.stories.StoriesController;
import com.vk.stories.view.StorySettings;
import com.vk.stories.view.StoryView;

/** The page of a narrative: its stories in their order. */
public class NarrativeView extends StoryView {
    public NarrativeView(Context context, boolean live, StoriesController.SourceType sourceType, int startIndex,
            View.OnTouchListener touchListener, StoriesContainer container, StoryListener storyListener, StorySettings settings) {
        super(context, live, sourceType, startIndex, touchListener, container, storyListener, settings, null);
    }
}
