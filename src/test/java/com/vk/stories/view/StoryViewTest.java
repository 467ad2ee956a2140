package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalsaza.lite.R;
import com.vk.api.stories.StoriesGet;
import com.vk.dto.stories.model.StoriesContainer;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryViewTest {
    private ApiServer server;
    private boolean closed;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsRefreshesAndConfirmsClosing() throws Exception {
        StoriesContainer c = new StoriesGet(2, false, null).executeSync().containers.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoryView view = new StoryView(activity, false, StoriesController.SourceType.LIST, 0, (v, e) -> false, c,
                new StoryView.StoryListener() {
                    @Override
                    public void onClose() {
                        closed = true;
                    }

                    @Override
                    public void onCameraOpened() {
                    }
                }, new StorySettings(), null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(c.getStoryEntries().get(0).seen);
        assertEquals(c.getStoryEntries().get(1), view.getCurrentStory());

        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, menu.getListView().getAdapter().getCount());
        ShadowToast.reset();
        shadowOf(menu).clickOnItem(0);
        LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.story_refreshed), ShadowToast.getTextOfLatestToast());

        view.getCurrentStory().confirmBeforeClose = 1;
        view.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(closed);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed);
    }
}
