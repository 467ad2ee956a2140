/*
 * Drives the story viewer end to end against a local API server that is started before and stopped
 * after each test. The tests open the viewer from a profile photo, from a community header photo
 * and from a builder intent, then let stories advance by idling the main looper until the viewer
 * moves on or closes. pager finds the StoriesViewPager inside the viewer and waits until it holds
 * a page. The assertions expect owner 1 to have stories 21, 22 and 23 on the server.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.profile.ui.BaseProfileFragment;
import com.vk.profile.ui.community.CommunityFragment;
import com.vk.stories.LoadContext;
import com.vk.stories.StoriesController;

import java.time.Duration;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryViewFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static StoriesViewPager pager(FragmentWrapperActivity viewer) throws Exception {
        // The content view's first child is the StoryViewContainer, and that container's first
        // child is the pager.
        StoryViewContainer root = (StoryViewContainer) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        StoriesViewPager pager = (StoriesViewPager) root.getChildAt(0);
        // Pages appear only after the stories load, so this polls until the pager has at least one
        // child.
        LocalApi.waitFor(() -> pager.getChildCount() > 0);
        return pager;
    }

    @Test
    public void profilePhotoOpensOwnStoriesAndViewerClosesAfterTheLast() throws Exception {
        FragmentWrapperActivity profileActivity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        ProfileFragment profile = (ProfileFragment) profileActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TextView name = profile.requireView().findViewById(R.id.profile_name);
        LocalApi.waitFor(() -> name.length() > 0);
        StoryEntry uploaded = new StoryEntry();
        uploaded.ownerId = 1;
        // Notification 102 is fired with an UploadResult for owner 1, and the test then waits
        // until the profile presenter holds story containers, which the photo click needs.
        StoriesController.getNotificationCenter().fire(102, new StoriesController.UploadResult(uploaded, 0));
        LocalApi.waitFor(() -> profile.presenter.getProfile().storiesContainers != null);
        View photo = profile.requireView().findViewById(R.id.profile_photo);

        photo.performClick();
        // The click starts an activity, so its recorded intent is taken from the shadow and the
        // viewer is launched from it by hand.
        Intent intent = shadowOf(profileActivity).getNextStartedActivity();
        FragmentWrapperActivity viewer = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        StoryView page = (StoryView) pager(viewer).getChildAt(0);
        assertEquals(1, page.getCurrentStory().ownerId);
        assertEquals(21, page.getCurrentStory().id);
        assertEquals(3, page.data.getStoryEntries().size());

        // After 5500 ms of looper time the page has moved from story 21 to 22, and the viewer is
        // still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(22, page.getCurrentStory().id);
        assertFalse(viewer.isFinishing());
        // Idles in 100 ms steps, at most 300 of them, until the viewer finishes after the last
        // story. The cap stops a stalled viewer from looping forever.
        for (int i = 0; i < 300 && !viewer.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(viewer.isFinishing());
        assertEquals(23, page.getCurrentStory().id);
        // Once the stories have been watched, the profile photo's background is Color.GRAY.
        assertEquals(Color.GRAY, ((ColorDrawable) photo.getBackground()).getColor());
    }

    @Test
    public void communityHeaderPhotoOpensTheCommunityStoriesOnceItsRingShows() throws Exception {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new BaseProfileFragment.Builder(-10).createIntent(RuntimeEnvironment.getApplication())).setup().get();
        CommunityFragment f = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> f.presenter.getProfile() != null);
        View photo = f.getHeaderView().getCommunityPhoto();
        photo.performClick();
        // Before any story is known for community -10, a click on the photo starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        StoryEntry uploaded = new StoryEntry();
        uploaded.ownerId = -10;
        StoriesController.getNotificationCenter().fire(102, new StoriesController.UploadResult(uploaded, 0));
        // Waits until the header photo carries a story container, after which the same click opens
        // the viewer.
        LocalApi.waitFor(() -> f.getHeaderView().getCommunityPhoto().getStoryContainer() != null);

        photo.performClick();
        FragmentWrapperActivity viewer = Openers.next(activity);
        assertEquals(-10, ((StoryView) pager(viewer).getChildAt(0)).getCurrentStory().ownerId);
    }

    @Test
    public void pageBesideWaitsUntilTheShownPageEndsAndBackCloses() throws Exception {
        FragmentWrapperActivity viewer = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new StoryViewFragment.Builder("1_21", LoadContext.ALL).createIntent(RuntimeEnvironment.getApplication())).setup().get();
        StoriesViewPager pager = pager(viewer);
        StoryView own = (StoryView) pager.getChildAt(0);
        StoryView beside = (StoryView) pager.getChildAt(1);
        assertNotEquals(1, beside.getCurrentStory().ownerId);
        // Idles in 100 ms steps, at most 600 of them, until the shown page reaches story 23.
        for (int i = 0; i < 600 && own.getCurrentStory().id != 23; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The page beside the shown one has not marked its current story seen while it was
        // offscreen.
        assertFalse(beside.getCurrentStory().seen);
        // After the last story of owner 1 the pager moves on to item 1 by itself instead of
        // closing the viewer.
        for (int i = 0; i < 600 && pager.getCurrentItem() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, pager.getCurrentItem());
        assertFalse(viewer.isFinishing());

        // A back press finishes the viewer even though more pages follow.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
