/*
 * Adds a video story with a plain mp4 URL to the local server, opens the viewer fragment through
 * its builder intent and checks how the page's video view is set up. It checks visibility, the
 * URI, a data source factory, the non-HLS flag and a zero start position; only this setup is
 * checked, not playback.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.stories.LoadContext;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryVideoTest {
    /**
     * Local API server holding the video story added in setUp.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // Story 9801 of owner 2 is a video whose URL is a direct mp4 file on the loopback address.
        server.table("stories").put(new JSONObject().put("id", 9801).put("owner_id", 2).put("date", 1700000000)
                .put("type", "video").put("video", new JSONObject().put("id", 5).put("owner_id", 2).put("url", "http://127.0.0.1/s9801.mp4")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoStoryPageSetsTheVideoSource() throws Exception {
        FragmentWrapperActivity viewer = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new StoryViewFragment.Builder("2_9801", LoadContext.ALL).createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The content container's first child is the StoryViewContainer, whose first child is the
        // pager; pages are added only after the stories load, hence the wait.
        StoryViewContainer root = (StoryViewContainer) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        StoriesViewPager pager = (StoriesViewPager) root.getChildAt(0);
        LocalApi.waitFor(() -> pager.getChildCount() > 0);
        StoryView page = (StoryView) pager.getChildAt(0);
        assertEquals(9801, page.getCurrentStory().id);
        assertEquals(View.VISIBLE, page.video.getVisibility());
        assertEquals(Uri.parse("http://127.0.0.1/s9801.mp4"), page.video.getVideoUri());
        assertNotNull(page.video.getDataSourceFactory());
        // The mp4 URL is set as a progressive source, not as HLS, and playback starts at position
        // 0.
        assertFalse(page.video.isHls());
        assertEquals(0, page.video.getStartPosition());
    }
}
