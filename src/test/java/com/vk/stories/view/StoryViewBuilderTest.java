/*
 * Checks that StoryViewBuilder picks the page class from the kind of container it gets, and that
 * build fails when no source type and start index are set. entries makes a one-entry list with the
 * given live flag. built runs the builder with source type LIST and start index 0, and returns the
 * class of the page it builds.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.vk.dto.narratives.Narrative;
import com.vk.dto.stories.model.AppGroupedStoriesContainer;
import com.vk.dto.stories.model.PublishStoryContainer;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.dto.user.UserProfile;
import com.vk.narratives.views.NarrativeView;
import com.vk.stories.PublishStoryView;
import com.vk.stories.StoriesController;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryViewBuilderTest {
    private static ArrayList<StoryEntry> entries(boolean live) {
        StoryEntry e = new StoryEntry();
        e.isLive = live;
        // The copy into an ArrayList is needed to match the declared return type, because
        // Arrays.asList returns a plain fixed-size List.
        return new ArrayList<>(Arrays.asList(e));
    }

    private static Class<?> built(StoriesContainer c) {
        Application app = RuntimeEnvironment.getApplication();
        return new StoryViewBuilder(app, c).setSourceType(StoriesController.SourceType.LIST).setStartIndex(0).build().getClass();
    }

    @Test
    public void pageFollowsTheContainer() {
        StoryOwner owner = new StoryOwner(new UserProfile());
        // Without setSourceType and setStartIndex, build is expected to throw
        // IllegalStateException, and fail() catches the case where it does not.
        try {
            new StoryViewBuilder(RuntimeEnvironment.getApplication(), new StoriesContainer(owner, entries(false))).build();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(StoryView.class, built(new StoriesContainer(owner, entries(false))));
        // A PublishStoryContainer with a live entry gives LiveStoryView, and the same container
        // with a non-live entry gives PublishStoryView, so the entry's live flag decides between
        // the two.
        assertEquals(LiveStoryView.class, built(new PublishStoryContainer(owner, entries(true))));
        assertEquals(PublishStoryView.class, built(new PublishStoryContainer(owner, entries(false))));
        assertEquals(AppGroupedStoryView.class, built(new AppGroupedStoriesContainer(owner, entries(false))));
        StoriesContainer narrative = new StoriesContainer(owner, entries(false));
        // Attaching a Narrative to an otherwise plain container switches the result from StoryView
        // to NarrativeView.
        narrative.setNarrative(new Narrative());
        assertEquals(NarrativeView.class, built(narrative));
    }
}
