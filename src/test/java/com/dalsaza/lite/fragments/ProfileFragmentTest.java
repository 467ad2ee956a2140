/*
 * Opens ProfileFragment in FragmentWrapperActivity against a local API server. Before each test,
 * user 1 gets the status "On air" and both online flags. The tests check the header text, the
 * online line with its icon span, copying and sharing through the action mode, the error toast for
 * an unknown user, and the story ring drawn after a stories event. The open helper returns once
 * the name is filled in or a toast has appeared.
 */
package com.dalsaza.lite.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.general.fragments.ProfileActionModeCallback;
import com.vk.profile.ui.BaseProfileFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private ApiServer server;
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // These values feed the first test's checks of the status line and the online line.
        server.find("users", "id", 1).put("status", "On air").put("online", 1).put("online_mobile", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ProfileFragment open(Intent intent) throws InterruptedException {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TextView name = fragment.requireView().findViewById(R.id.profile_name);
        // Waiting for a toast as well lets the unknown-user case return, since its name never
        // fills in.
        LocalApi.waitFor(() -> name.length() > 0 || ShadowToast.getLatestToast() != null);
        return fragment;
    }

    private String text(ProfileFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsSignedInUserAndCopiesStatusFromActionMode() throws Exception {
        ProfileFragment fragment = open(new Intent(ctx, FragmentWrapperActivity.class).setAction(Intent.ACTION_MAIN));
        assertEquals("Anna Berg", text(fragment, R.id.profile_name));
        assertEquals("On air", text(fragment, R.id.profile_status));
        CharSequence online = ((TextView) fragment.requireView().findViewById(R.id.profile_online)).getText();
        // The first 7 characters are "online" and a non-breaking space, followed by exactly one
        // image span.
        assertEquals("online\u00a0", online.subSequence(0, 7).toString());
        assertEquals(1, ((Spanned) online).getSpans(0, online.length(), ImageSpan.class).length);

        // A long click on the status starts the action mode and shows the overlay behind it.
        fragment.requireView().findViewById(R.id.profile_status).performLongClick();
        assertNotNull(fragment.actionMode);
        assertEquals(View.VISIBLE, fragment.actionModeOverlay.getVisibility());
        // A fresh callback on the same fragment is enough to run the copy action on the fragment's
        // current action mode.
        new ProfileActionModeCallback(fragment).onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.profile_action_copy));
        // Runs the posted work so the toast, the clipboard and the closing of the action mode are
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("On air", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(ctx.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
        assertNull(fragment.actionMode);
        assertEquals(View.GONE, fragment.actionModeOverlay.getVisibility());

        fragment.requireView().findViewById(R.id.profile_name).performLongClick();
        // Sharing the name starts a chooser that wraps an intent with the name as its text, and it
        // also closes the action mode.
        new ProfileActionModeCallback(fragment).onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.profile_action_share));
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Anna Berg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertNull(fragment.actionMode);
    }

    @Test
    public void otherUserByUidAndUnknownUserGivesErrorToast() throws Exception {
        ProfileFragment other = open(new BaseProfileFragment.Builder(2).createIntent(ctx));
        assertEquals("Boris Lund", text(other, R.id.profile_name));
        assertEquals("last seen recently", text(other, R.id.profile_online));
        ProfileFragment missing = open(new BaseProfileFragment.Builder(99).createIntent(ctx));
        // User 99 does not resolve, so the name stays empty and an error toast appears instead.
        assertEquals("", text(missing, R.id.profile_name));
        assertEquals(ctx.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storiesReloadEventDrawsTheOwnStoryRing() throws Exception {
        ProfileFragment fragment = open(new Intent(ctx, FragmentWrapperActivity.class).setAction(Intent.ACTION_MAIN));
        com.vk.dto.stories.model.StoryEntry entry = new com.vk.dto.stories.model.StoryEntry();
        entry.ownerId = 1;
        // Fires event 102 with an upload result for a story owned by user 1, the user whose
        // profile is open.
        com.vk.stories.StoriesController.getNotificationCenter().fire(102, new com.vk.stories.StoriesController.UploadResult(entry, 0));
        LocalApi.waitFor(() -> fragment.presenter.getProfile().storiesContainers != null);
        // Once the stories are loaded, the photo background is a blue ColorDrawable.
        assertEquals(android.graphics.Color.BLUE, ((android.graphics.drawable.ColorDrawable) fragment.requireView().findViewById(R.id.profile_photo).getBackground()).getColor());
    }
}
