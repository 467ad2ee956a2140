package com.vk.stories;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import base.helpers.events.RxBus;
import com.dalsaza.lite.R;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.clickable.ClickableApp;
import com.vk.stories.events.StoryAppUpdateEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryAppFunctionsTest {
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
    public void markingSeenSendsUpdateOnceThenShowsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoryEntry entry = new StoryEntry();
        entry.id = 5;
        entry.ownerId = 2;
        entry.accessKey = "k5";
        List<StoriesController.Event> events = new ArrayList<>();
        Disposable d = RxBus.instance.events().subscribe(e -> {
            if (e instanceof StoriesController.Event) events.add((StoriesController.Event) e);
        });

        StoryAppFunctions.markAppNotificationsSeen(app, entry, new ClickableApp(77));
        LocalApi.waitFor(() -> !events.isEmpty());
        assertEquals(117, events.get(0).id);
        assertEquals(new StoryAppUpdateEvent(5, 77, false), events.get(0).data);

        // nothing left unseen: the server answers 0 and the app shows the error toast
        StoryAppFunctions.markAppNotificationsSeen(app, entry, new ClickableApp(77));
        LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
        d.dispose();
    }
}
