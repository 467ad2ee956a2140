/*
 * Exercises the page of community 10, opened through BaseProfileFragment.Builder with id -10,
 * against a local server. Setup gives the group row a status and a live cover with one image. The
 * tests cover opening the cover full screen and closing it with back, and a stories event making
 * the community's own story the photo's story. They also cover the info list rows for the newest
 * document, podcast episode and article, the address card following the location, and a catch-up
 * link with an empty subtitle.
 */
package com.vk.profile.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.navigation.NavigatorKeys;
import com.vk.profile.ui.community.adresses.CommunityAddressesFragment;
import com.vk.stories.StoriesController;
import com.vk.profile.ui.BaseProfileFragment;
import com.vk.profile.ui.cover.CoverDialog;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // A live cover with a single image, plus the status the first test expects under the name.
        server.find("groups", "id", 10).put("status", "Live every night").put("cover", new JSONObject().put("live", 1)
                .put("images", new JSONArray().put(new JSONObject().put("url", "http://127.0.0.1/cover.jpg").put("tracking_id", "c1"))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the hosting activity from the builder's intent and blocks until the presenter has
     * loaded the profile.
     */
    private static CommunityFragment open() throws Exception {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new BaseProfileFragment.Builder(-10).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        CommunityFragment f = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> f.presenter.getProfile() != null);
        return f;
    }

    @Test
    public void coverTapOpensItFullScreenAndBackClosesItFirst() throws Exception {
        // Same start as open, but it waits for the cover model, which the cover tap needs.
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new BaseProfileFragment.Builder(-10).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        CommunityFragment f = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> f.presenter.getCoverModel() != null);
        assertEquals("Night Radio", f.nameView.getText().toString());
        assertEquals("Live every night", f.statusView.getText().toString());

        f.coverPager.performClick();
        // A second of looper time lets the dialog open before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CoverDialog dialog = f.getCoverDialog();
        assertNotNull(dialog);
        assertTrue(dialog.getPager().isAttachedToWindow());
        // The page's cover pager is paused while the full-screen dialog is showing.
        assertTrue(f.coverPager.isPaused());

        // Back must first close the dialog and resume the pager, leaving the activity running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(f.getCoverDialog());
        assertFalse(dialog.getPager().isAttachedToWindow());
        assertFalse(f.coverPager.isPaused());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storiesReloadEventPutsTheCommunityOwnStoryNotAnAdOnItsPhoto() throws Exception {
        // the community's seeded stories go, so the ad container comes before its new one
        JSONArray stories = server.table("stories");
        // Walks the array backwards so removing an element does not shift indexes that are still
        // to be visited.
        for (int i = stories.length() - 1; i >= 0; i--) {
            if (stories.getJSONObject(i).getInt("owner_id") == -10) stories.remove(i);
        }
        // Story 9411 becomes the community's only story on the server.
        stories.put(new JSONObject().put("id", 9411).put("owner_id", -10).put("date", 1700000000));
        CommunityFragment f = open();
        StoryEntry entry = new StoryEntry();
        entry.ownerId = -10;
        // Event 102 is fired with an upload result for an entry owned by -10; the test expects
        // this to make the page reload its stories.
        StoriesController.getNotificationCenter().fire(102, new StoriesController.UploadResult(entry, 0));
        LocalApi.waitFor(() -> f.getHeaderView().getCommunityPhoto().getStoryContainer() != null);
        // The first entry of the photo's story container must be the community's story 9411.
        assertEquals(9411, f.getHeaderView().getCommunityPhoto().getStoryContainer().getStoryEntries().get(0).id);
    }

    @Test
    public void infoListShowsTheNewestDocumentPodcastEpisodeAndArticle() throws Exception {
        // Size 2048 is expected to be shown as 2 KB, since 2048 / 1024 = 2.
        server.table("docs").put(new JSONObject().put("id", 9703).put("owner_id", -10).put("title", "Schedule").put("ext", "pdf").put("size", 2048));
        server.table("articles").put(new JSONObject().put("id", 9704).put("owner_id", -10).put("title", "Winter notes"));
        CommunityFragment f = open();
        // The three rows load independently, so the wait requires all of them.
        LocalApi.waitFor(() -> LocalApi.row(f.infoList, "Documents") != null && LocalApi.row(f.infoList, "Podcasts") != null
                && LocalApi.row(f.infoList, "Articles") != null);
        assertEquals("Documents\nSchedule, pdf, 2 KB", LocalApi.row(f.infoList, "Documents").getText().toString());
        // Episode 3 comes from the server's seeded podcasts for this community.
        assertEquals("Podcasts\nEpisode 3", LocalApi.row(f.infoList, "Podcasts").getText().toString());
        assertEquals("Articles\nWinter notes", LocalApi.row(f.infoList, "Articles").getText().toString());
    }

    @Test
    public void addressCardShowsTheNearestAddressAndOpensTheAddresses() throws Exception {
        CommunityFragment f = open();
        // Before any location fix, the card shows Studio.
        LocalApi.waitFor(() -> LocalApi.row(f.infoList, "Studio\n1 Harbour St") != null);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.951);
        here.setLongitude(30.351);
        // A fix is simulated near the Shop address, and the card is expected to switch to it.
        shadowOf((LocationManager) f.requireActivity().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        LocalApi.waitFor(() -> LocalApi.row(f.infoList, "Shop\n7 Market Sq") != null);
        LocalApi.row(f.infoList, "Shop").performClick();
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(CommunityAddressesFragment.class.getName(), next.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        // The addresses screen receives the positive group id, 10.
        assertEquals(10, next.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getInt(NavigatorKeys.GROUP_ID));
    }

    @Test
    public void catchUpLinkWithoutSubtitleShowsItsTitleCentred() throws Exception {
        // An empty subtitle counts as no subtitle.
        server.find("groups", "id", 10).put("catch_up_link", new JSONObject().put("title", "Catch up on 3 episodes").put("subtitle", ""));
        CommunityFragment f = open();
        assertEquals(View.VISIBLE, f.catchUpView.getVisibility());
        assertEquals("Catch up on 3 episodes", f.catchUpView.getTitleView().getText().toString());
        assertEquals(View.GONE, f.catchUpView.getSubtitleView().getVisibility());
        // Without a subtitle, the title block is centred vertically in its frame.
        assertEquals(Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) f.catchUpView.getTextContent().getLayoutParams()).gravity);
    }
}
