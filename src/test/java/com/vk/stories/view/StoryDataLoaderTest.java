/*
 * Loads stories by full id from the local server under several load contexts. Each result or error
 * lands in a list that the test polls before starting the next load. The "new" context yields the
 * owner's container plus an ad container. STORY yields a single entry, while ALL_BY_SINGLE_STORY
 * yields all of the owner's entries. An id without an owner part fails with an error message.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vk.dto.stories.model.StoriesContainer;
import com.vk.stories.LoadContext;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryDataLoaderTest {
    /**
     * Local API server providing story 6 of owner 2 and the ad container.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newKeepsTheOwnersAndAdContainers() throws Exception {
        // Each load is awaited before the next starts, so the index in got matches the order of
        // the loads: 0 is "new", 1 is STORY and 2 is ALL_BY_SINGLE_STORY.
        List<ArrayList<StoriesContainer>> got = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        StoryDataLoader.loadStories("2_6", LoadContext.Companion.parse("new")).subscribe(got::add, errors::add);
        LocalApi.waitFor(() -> !got.isEmpty());
        // "new" emits two containers: first the owner's (owner 2), then an ad container.
        assertEquals(2, got.get(0).size());
        assertEquals(2, got.get(0).get(0).getOwnerId());
        assertTrue(got.get(0).get(1).isAds());

        // one story, or all of its owner's stories
        StoryDataLoader.loadStories("2_6", LoadContext.STORY).subscribe(got::add, errors::add);
        LocalApi.waitFor(() -> got.size() == 2);
        StoryDataLoader.loadStories("2_6", LoadContext.ALL_BY_SINGLE_STORY).subscribe(got::add, errors::add);
        LocalApi.waitFor(() -> got.size() == 3);
        assertEquals(1, got.get(1).get(0).getStoryEntries().size());
        assertTrue(got.get(2).get(0).getStoryEntries().size() > 1);

        // "6" has no owner_story form, so the observable fails instead of emitting.
        StoryDataLoader.loadStories("6", LoadContext.ALL).subscribe(got::add, errors::add);
        LocalApi.waitFor(() -> !errors.isEmpty());
        assertEquals("invalid story full id", errors.get(0).getMessage());
    }
}
