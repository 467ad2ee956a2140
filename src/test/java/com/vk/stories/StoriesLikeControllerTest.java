package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import base.core.util.notifications.NotificationListener;
import com.vk.dto.stories.model.GetStoriesResponse;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.utils.rx.disposables.Disposer;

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
public class StoriesLikeControllerTest {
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
    public void likeIsStoredOrRolledBack() throws Exception {
        GetStoriesResponse feed = new com.vk.api.stories.StoriesGet(0, false, null).executeSync();
        StoriesController.updateCachedStories(feed);
        List<Boolean> fired = new ArrayList<>();
        NotificationListener<StoryEntry> l = (id, sub, e) -> fired.add(e.liked);
        StoriesController.getNotificationCenter().addListener(116, l);
        StoryEntry story = StoryEntry.parse(server.find("stories", "id", 6));

        StoriesLikeController.toggleLike(true, story, new Disposer());
        assertTrue(story.liked);
        LocalApi.waitFor(() -> !fired.isEmpty());
        assertTrue(fired.get(0));
        assertEquals(1, server.find("stories", "id", 6).getJSONArray("likes").getInt(0));
        boolean cached = false;
        for (StoryEntry e : StoriesController.getCachedStories().get(0).getStoryEntries()) {
            cached |= e.id == 6 && e.liked;
        }
        assertTrue(cached);

        // a story of another owner without its access key: the like is taken back
        story.accessKey = "wrong";
        StoriesLikeController.toggleLike(false, story, new Disposer());
        assertFalse(story.liked);
        LocalApi.waitFor(() -> fired.size() == 2);
        assertTrue(story.liked);
        StoriesController.getNotificationCenter().removeListener(l);
    }
}
