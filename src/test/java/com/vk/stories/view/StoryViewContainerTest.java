/*
 * Checks that StoryViewContainer passes friend and group status broadcasts on to its child pages
 * while it is attached, and that it stops once it leaves the window. Page is a bare View
 * implementing BaseStoryViewContract that records each callback as text. The test can then compare
 * the exact sequence the container produced.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoryViewContainerTest {
    static final class Page extends View implements BaseStoryViewContract {
        /**
         * Callbacks are appended in arrival order with their arguments, e.g. a friend change for
         * user 7 with status 1 becomes "friend 7 1".
         */
        final List<String> calls = new ArrayList<>();

        Page(Context c) {
            super(c);
        }

        @Override public void friendStatusChanged(int userId, int status) { calls.add("friend " + userId + " " + status); }
        @Override public void groupStatusChanged(int groupId, int status) { calls.add("group " + groupId + " " + status); }
        @Override public void end() { calls.add("end"); }
        @Override public void stop() { calls.add("stop"); }
        @Override public void hide() { calls.add("hide"); }
        @Override public void reload() { calls.add("reload"); }
    }

    @Test
    public void statusBroadcastsReachEveryPageWhileAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoryViewContainer container = new StoryViewContainer(activity);
        Page page = new Page(activity);
        container.addView(page);
        activity.setContentView(container);

        activity.sendBroadcast(new Intent("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED").putExtra("id", 7).putExtra("status", 1));
        // This broadcast has no status extra, and the expected "group 10 0" shows that the page
        // then receives 0.
        activity.sendBroadcast(new Intent("com.vkontakte.android.ACTION_GROUP_STATUS_CHANGED").putExtra("id", 10));
        // Broadcast receivers run on the main looper, so it must be idled before the recorded
        // calls are checked.
        ShadowLooper.idleMainLooper();
        // dispatch hands an action straight to the container's pages, and StoryEndAction arrives
        // as end().
        StoryViewContainer.dispatch(container, StoryEndAction.INSTANCE);
        assertEquals(List.of("friend 7 1", "group 10 0", "end"), page.calls);

        // Replacing the content view detaches the container. The next broadcast must not reach the
        // page, so the count stays at the three calls above.
        activity.setContentView(new View(activity));
        activity.sendBroadcast(new Intent("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED").putExtra("id", 8));
        ShadowLooper.idleMainLooper();
        assertEquals(3, page.calls.size());
    }
}
