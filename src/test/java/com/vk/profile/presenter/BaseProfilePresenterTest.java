/*
 * Runs user 2's profile screen end to end under Robolectric. A FragmentWrapperActivity launched
 * with ACTION_MAIN hosts a ProfileFragment, whose presenter loads the profile from a local API
 * server seeded with counters. The tests cover four things: the order and number formatting of the
 * counters strip, a status update reaching the server, the account preferences and the loaded
 * profile, and playing a track from the info list. They also cover publishing to the wall through
 * the posting screen, which feeds the new post back into this presenter.
 */
package com.vk.profile.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.core.preference.Preference;
import com.vk.dto.newsfeed.entries.Post;
import com.vk.music.common.MusicPlaybackLaunchContext;
import com.vk.music.player.PlayerModelImpl;
import com.vk.navigation.NavigatorKeys;
import com.vk.newsfeed.posting.PostingFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BaseProfilePresenterTest {
    private ApiServer server;
    private FragmentWrapperActivity activity;
    private ProfileFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(2);
        // These counters drive the strip test: friends 3, audios 2, videos 1500 and photos 0.
        server.find("users", "id", 2).put("counters", new JSONObject().put("friends", 3).put("photos", 0).put("audios", 2).put("videos", 1500));
        // Only the action is set; the test relies on this intent opening ProfileFragment in the
        // content container.
        Intent launcher = new Intent(ApplicationProvider.getApplicationContext(), FragmentWrapperActivity.class).setAction(Intent.ACTION_MAIN);
        activity = Robolectric.buildActivity(FragmentWrapperActivity.class, launcher).setup().get();
        fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Every test uses the presenter's profile, so setup blocks until the asynchronous load has
        // finished.
        LocalApi.waitFor(() -> fragment.presenter.getProfile() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void countersStripPutsEmptyCountersLastAndClickSetsTitle() {
        RecyclerView strip = fragment.countersView;
        // RecyclerView creates no children until it is measured and laid out; 2000px of width
        // leaves room for all four items.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 200);
        // Worked order: friends 3, audios 2, videos 1500 shown as 1.5K, then photos, whose zero
        // count is shown as "-" and moved to the end.
        String[] expected = {"3", "2", "1.5K", "-"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) strip.getChildAt(i).findViewById(R.id.counters_count)).getText().toString());
        }
        assertEquals("photos", ((TextView) strip.getChildAt(3).findViewById(R.id.counters_title)).getText().toString());
        // Index 2 is the videos item, and tapping it is expected to set the activity title to its
        // name.
        strip.getChildAt(2).performClick();
        assertEquals("videos", activity.getTitle().toString());
    }

    @Test
    public void ownStatusIsSetOnServerPageAndAccount() throws Exception {
        fragment.presenter.updateStatus("Back at 5");
        // The account preference is polled as the completion signal, and then the server row and
        // the in-memory profile are checked too.
        LocalApi.waitFor(() -> "Back at 5".equals(Preference.getPrefs("account").getString("status", null)));
        assertEquals("Back at 5", server.find("users", "id", 2).getString("status"));
        assertEquals("Back at 5", fragment.presenter.getProfile().status);
    }

    @Test
    public void trackRowOfTheInfoListPlaysFromOwnersList() throws Exception {
        PlayerModelImpl player = (PlayerModelImpl) fragment.presenter.getPlayerModel();
        RecyclerView info = fragment.requireView().findViewById(R.id.profile_info);
        // Info list rows arrive asynchronously, so the test polls until a row with this text
        // exists before clicking it.
        LocalApi.waitFor(() -> LocalApi.row(info, "First song") != null);
        LocalApi.row(info, "First song").performClick();
        LocalApi.waitFor(() -> player.getTrack() != null);
        // Track 9301 and a two-track playlist come from the server's seed data for owner 2, and
        // MY_MUSIC is the launch context expected for the owner's list.
        assertEquals(9301, player.getTrack().id);
        assertEquals(2, player.getPlaylist().size());
        assertEquals(MusicPlaybackLaunchContext.MY_MUSIC, player.getLaunchContext());
    }

    @Test
    public void postButtonOpensPostingAndThePublishedPostJoinsTheWall() throws Exception {
        fragment.requireView().findViewById(R.id.profile_post).performClick();
        // The started intent is read from the shadow instead of being launched, and it is then
        // used to build the posting activity by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostingFragment.class.getName(), next.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        // The posting screen receives the profile owner's id, 2, in its navigation bundle.
        assertEquals(2, next.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getInt(PostingFragment.OWNER_ID));
        FragmentWrapperActivity posting = Robolectric.buildActivity(FragmentWrapperActivity.class, next).setup().get();
        PostingFragment editor = (PostingFragment) posting.getSupportFragmentManager().findFragmentById(android.R.id.content);
        editor.textView.setText("Hello wall");
        ((ViewGroup) editor.requireView()).getChildAt(1).performClick();
        // The wall starts empty, so exactly one entry means the published post has reached this
        // presenter.
        LocalApi.waitFor(() -> fragment.presenter.getEntries().size() == 1);
        assertEquals("Hello wall", ((Post) fragment.presenter.getEntries().get(0)).text);
        assertTrue(fragment.presenter.getProfile().hasWallPosts);
        // After publishing, the posting activity finishes itself.
        assertTrue(posting.isFinishing());
    }
}
