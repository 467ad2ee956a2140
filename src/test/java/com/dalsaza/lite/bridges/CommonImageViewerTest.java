/*
 * Tests the photo viewer that opens from a profile photo, end to end against a local API server.
 * Before each test the server drops user 2's stories and gives user 2 a crop photo built from
 * photo 9203. openViewer launches the main screen, waits for the profile, taps the photo and waits
 * until the fragment has its photo list. The viewer is then found as the latest shown dialog.
 * Later screens are rebuilt from the last started intent by nextScreen, which lets the tests check
 * the menu actions, the comments button, going to the album and sending the photo to a chat.
 */
package com.dalsaza.lite.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.lists.RecyclerPaginatedView;
import com.dalsaza.lite.fragments.messages.chat.ChatActivity;
import com.dalsaza.lite.fragments.messages.msg_view.MsgViewFragment;
import com.vk.profile.presenter.BaseProfilePresenter;
import com.vk.profile.ui.photos.ProfileMainPhotosFragment;
import com.vk.wall.post.PostViewFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonImageViewerTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(2);
        // without stories, a tap on the photo opens the avatars
        org.json.JSONArray stories = server.table("stories");
        // The loop walks backwards because JSONArray.remove shifts the later entries down. A
        // forward loop would skip the entry right after each one removed.
        for (int i = stories.length() - 1; i >= 0; i--) {
            if (stories.getJSONObject(i).getInt("owner_id") == 2) stories.remove(i);
        }
        // The profile photo now comes from photo 9203, which the send-to-friend test later expects
        // as the attachment photo2_9203.
        server.find("users", "id", 2).put("crop_photo", new org.json.JSONObject().put("photo", server.find("photos", "id", 9203)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher's profile, whose photo was tapped: the viewer is the latest dialog. */
    private ProfileFragment openViewer() throws Exception {
        Intent launcher = new Intent(ctx, FragmentWrapperActivity.class).setAction(Intent.ACTION_MAIN);
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, launcher).setup().get();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> fragment.presenter.getProfile() != null);
        // Clears the dialogs recorded earlier so that getLatestDialog afterwards returns the
        // viewer opened by the tap.
        ShadowDialog.reset();
        fragment.requireView().findViewById(R.id.profile_photo).performClick();
        LocalApi.waitFor(() -> fragment.shownPhotos != null);
        return fragment;
    }

    /** The fragment of the screen opened last. */
    private static <F> F nextScreen() {
        // Takes the intent of the latest started activity from the application shadow and always
        // builds a FragmentWrapperActivity from it. It returns the content fragment through an
        // unchecked cast to whatever type the caller assigns.
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        return (F) Robolectric.buildActivity(FragmentWrapperActivity.class, next).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void avatarTapOpensViewerWithMenuAndPanelAndBackClosesIt() throws Exception {
        ProfileFragment fragment = openViewer();
        // the profile photo of users.get comes first, the album from its second photo on
        assertSame(fragment.presenter.getProfile().photo, fragment.shownPhotos.get(0));
        assertEquals(9202, fragment.shownPhotos.get(1).id);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        Toolbar toolbar = viewer.findViewById(R.id.photo_viewer_toolbar);
        // The title is the current position over the total, so three photos are shown and the
        // first is selected.
        assertEquals("1 / 3", toolbar.getTitle().toString());
        assertTrue(viewer.findViewById(R.id.photo_viewer_comments).isShown());

        ((ViewPager) viewer.findViewById(R.id.photo_viewer_pager)).setCurrentItem(1);
        // Moving the pager to item 1 updates the title to the second position.
        assertEquals("2 / 3", toolbar.getTitle().toString());
        Menu menu = toolbar.getMenu();
        assertTrue(menu.findItem(R.id.delete).isVisible());
        assertFalse(menu.findItem(R.id.report).isVisible());
        // Copy link puts the URL of the first size of the current photo, the second one shown, on
        // the clipboard.
        assertTrue(menu.performIdentifierAction(R.id.copy_link, 0));
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(fragment.shownPhotos.get(1).sizes.get(0).url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The viewer keeps a photo listener on the provider only while it is open, and closing it
        // clears the listener.
        BaseProfilePresenter.ProfilePhotoViewer provider = (BaseProfilePresenter.ProfilePhotoViewer) fragment.photosProvider;
        assertNotNull(provider.getPhotoListener());
        viewer.onBackPressed();
        // Lets the dismissal work posted by the back press run before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(viewer.isShowing());
        assertNull(provider.getPhotoListener());
        fragment.presenter.openProfilePhotos(fragment.requireActivity(), fragment.presenter.getProfile());
        // Opening the profile's photos starts a screen whose bundle title is the profile owner's
        // name.
        assertEquals("Boris Lund", shadowOf(fragment.requireActivity()).getNextStartedActivity().getBundleExtra(com.vk.navigation.NavigatorKeys.EXTRA_BUNDLE)
                .getCharSequence(com.vk.navigation.NavigatorKeys.TITLE));
    }

    @Test
    public void commentsButtonOpensThePhotosCommentsScrolledToThem() throws Exception {
        openViewer();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_viewer_comments).performClick();
        PostViewFragment comments = nextScreen();
        assertTrue(comments.requireArguments().getBoolean("scroll_to_comments"));
        // Waits until the comments load reports one comment.
        LocalApi.waitFor(() -> comments.getTotal() == 1);
        RecyclerView list = ((RecyclerPaginatedView) comments.requireView()).getRecyclerView();
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(server.find("photo_comments", "id", 9621).getString("text"), ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void goToAlbumOpensThePhotosAlbum() throws Exception {
        ProfileFragment fragment = openViewer();
        Toolbar toolbar = ShadowDialog.getLatestDialog().findViewById(R.id.photo_viewer_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.go_to_album, 0));
        ProfileMainPhotosFragment album = nextScreen();
        assertEquals(fragment.shownPhotos.get(0).albumID, album.requireArguments().getInt(ProfileMainPhotosFragment.ALBUM_ID));
        // The album is loaded once its list shows as many rows as the viewer had photos.
        LocalApi.waitFor(() -> album.list.getChildCount() == fragment.shownPhotos.size());
    }

    @Test
    public void sendToFriendSendsThePhotoToThePickedChatAndOpensIt() throws Exception {
        // Gives user 2 one conversation, with peer 1, so the picker list has exactly one row.
        server.table("conversations").put(new JSONObject().put("user_id", 2).put("peer_id", 1).put("title", "Anna Berg").put("date", 1700000100));
        FragmentWrapperActivity activity = Openers.launcher();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> fragment.presenter.getProfile() != null);
        fragment.requireView().findViewById(R.id.profile_photo).performClick();
        LocalApi.waitFor(() -> fragment.shownPhotos != null);
        Menu menu = ((Toolbar) ShadowDialog.getLatestDialog().findViewById(R.id.photo_viewer_toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.send_to_friend).isVisible());

        // a cancelled pick sends nothing
        assertTrue(menu.performIdentifierAction(R.id.send_to_friend, 0));
        // Robolectric records a start-for-result both as a plain start and as a for-result start.
        // This drops the plain record so that later checks on started activities do not see the
        // picker.
        shadowOf(activity).getNextStartedActivity();
        // Cancels the pick with no data. The message count checked at the end shows that this sent
        // nothing.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);

        assertTrue(menu.performIdentifierAction(R.id.send_to_friend, 0));
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        FragmentWrapperActivity picker = Robolectric.buildActivity(FragmentWrapperActivity.class, pick.intent).setup().get();
        RecyclerView list = (RecyclerView) picker.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Exact 480 by 800 specs give the list a real size so that it creates its row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Passes the picker's result code and intent back to the launcher, as the system would
        // when the picker finishes.
        shadowOf(activity).callOnActivityResult(pick.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Sending ends by opening the chat, so the wait lasts until a new start is recorded.
        LocalApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("photo2_9203", server.find("messages", "peer_id", 1).getString("attachment"));
        // Only one message exists, so the cancelled pick earlier added none.
        assertEquals(1, server.table("messages").length());
        ChatActivity chat = Openers.next(activity);
        MsgViewFragment message = (MsgViewFragment) chat.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("http://127.0.0.1/p9203.jpg", message.requireArguments().getString("text"));
    }
}
