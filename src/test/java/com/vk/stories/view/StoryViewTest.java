/*
 * Each test starts a local server as user 1, opens one story through StoryViewActionsTest.open and
 * keeps the viewer activity. It then changes server rows, sends broadcasts or fires notifications,
 * and checks what the page shows.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.api.stories.StoriesGetById;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.stories.StoriesController;

import java.time.Duration;
import java.util.ArrayList;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A story page of the viewer over the server's stories: its text and close confirmation, changes it hears of, its refresh menu. */
@RunWith(RobolectricTestRunner.class)
public class StoryViewTest {
    private ApiServer server;
    private FragmentWrapperActivity viewer;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StoryView open(String fullId) throws Exception {
        // The page's context is the viewer activity, which the tests use for back presses and
        // broadcasts.
        StoryView page = StoryViewActionsTest.open(fullId);
        viewer = (FragmentWrapperActivity) page.getContext();
        return page;
    }

    @Test
    public void discussionStoryShowsItsTitleAndAsksBeforeClosing() throws Exception {
        // Adds discussion story 9921 for owner 2 with is_restricted and confirm_before_close set,
        // before the viewer loads it.
        server.table("stories").put(new JSONObject().put("id", 9921).put("owner_id", 2).put("date", 1700000000).put("is_discussion", 1)
                .put("discussion_title", "Talk").put("is_restricted", 1).put("confirm_before_close", 1));
        StoryView page = open("2_9921");
        ArrayList<View> found = new ArrayList<>();
        // The title joins the discussion title and a restricted label with " · ", and exactly one
        // view is expected to show "Talk · restricted".
        page.findViewsWithText(found, "Talk · restricted", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // With confirm_before_close set, back shows a dialog instead of finishing. The positive
        // button then closes the viewer once the looper runs.
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pageTakesStatusStoryAndUploadChanges() throws Exception {
        StoryView page = open("2_6");
        // A friend status broadcast for user 2 with status 3 updates friendStatus on the page
        // owner's profile.
        viewer.sendBroadcast(new Intent("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED").putExtra("id", 2).putExtra("status", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.data.getOwner().userProfile.friendStatus);

        // Story 6 gets a like on the server and is fetched again, and notification 116 with the
        // new entry makes the page adopt that same object and select the like button.
        server.find("stories", "id", 6).put("likes", new JSONArray().put(1));
        StoryEntry liked = new StoriesGetById("2_6").executeSync().containers.get(0).getFirstEntry();
        StoriesController.getNotificationCenter().fire(116, liked);
        assertSame(liked, page.getCurrentStory());
        assertTrue(page.findViewById(R.id.story_like).isSelected());

        // A local entry with id 40 is appended. The UploadResult naming 40 then makes the page put
        // the published story 2_5 in its place at the end of the list.
        StoryEntry uploading = new StoryEntry();
        uploading.local = true;
        uploading.id = 40;
        uploading.ownerId = 2;
        page.data.getStoryEntries().add(uploading);
        StoryEntry published = new StoriesGetById("2_5").executeSync().containers.get(0).getFirstEntry();
        StoriesController.getNotificationCenter().fire(102, new StoriesController.UploadResult(published, 40));
        assertSame(published, page.data.getStoryEntries().get(page.data.getStoryEntries().size() - 1));
    }

    @Test
    public void refreshMenuReplacesTheStoryAndTheOwnersStories() throws Exception {
        StoryView page = open("2_6");
        int shown = page.data.getStoryEntries().size();
        server.find("stories", "id", 6).put("likes", new JSONArray().put(1));
        server.table("stories").put(new JSONObject().put("id", 9922).put("owner_id", 2).put("date", 1700300000));

        // Menu item 0 reloads the current story: a toast confirms, and the like added on the
        // server now shows.
        menu(page, 0);
        assertEquals(viewer.getString(R.string.story_refreshed), ShadowToast.getTextOfLatestToast());
        assertTrue(page.getCurrentStory().liked);
        assertTrue(page.findViewById(R.id.story_like).isSelected());

        // Menu item 1 reloads the owner's stories, so story 9922 added on the server appears right
        // after the entries shown before.
        menu(page, 1);
        assertEquals(shown + 1, page.data.getStoryEntries().size());
        assertEquals(9922, page.data.getStoryEntries().get(shown).id);
    }

    private static void menu(StoryView page, int item) throws Exception {
        // A long click opens the menu dialog after 100 ms of looper time. The toasts are reset
        // before the item is clicked, so the wait only sees the toast that follows the chosen
        // item.
        page.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        shadowOf(menu).clickOnItem(item);
        LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
    }
}
