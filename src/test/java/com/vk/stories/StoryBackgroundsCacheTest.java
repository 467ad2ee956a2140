package com.vk.stories;

import static org.junit.Assert.assertEquals;

import com.vk.dto.stories.entities.responses.StoryBackgroundResponse;
import com.vk.stories.editor.background.StoryBackgroundsCache;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryBackgroundsCacheTest {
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
    public void loadsTheEditorBackgrounds() {
        StoryBackgroundResponse response = StoryBackgroundsCache.INSTANCE.loadBackgrounds().blockingFirst();
        assertEquals(2, response.backgrounds.size());
        assertEquals(302, response.backgrounds.get(1).id);
        assertEquals("photo", response.backgrounds.get(1).type);
    }
}
