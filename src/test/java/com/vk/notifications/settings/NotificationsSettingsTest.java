/*
 * Drives the notification settings screens end to end in Robolectric against a local API server
 * that each test starts fresh. Screens are launched through FragmentWrapperActivity. List rows are
 * waited for and laid out at a fixed size so getChildAt can reach them. Each click is checked both
 * in the server's tables and in the UI. Every object posted on RxBus is collected into events, so
 * a test can wait for a setting change and then inspect the category it carries.
 */
package com.vk.notifications.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.common.view.settings.SettingsInfoView;
import com.vk.common.view.settings.SettingsSwitchView;
import com.vk.dto.notifications.settings.NotificationSettingsCategory;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.navigation.Navigator;
import com.vk.notifications.PostNotificationsSettingsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import base.helpers.events.RxBus;
import io.reactivex.disposables.Disposable;
import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class NotificationsSettingsTest {
    private ApiServer server;
    /**
     * Filled by the RxBus subscription in setUp; tests wait on its size to know a change went
     * through, then read the posted objects in order.
     */
    private final List<Object> events = new ArrayList<>();
    private Disposable bus;

    @Before
    public void setUp() throws Exception {
        // The 1 here matches the user id that the tests use when they add wall_subscriptions rows
        // and read the users table.
        server = LocalApi.start(1);
        bus = RxBus.instance.events().subscribe(events::add);
    }

    @After
    public void tearDown() {
        // Disposing first stops later posts from being added to this test's list before the server
        // is shut down.
        bus.dispose();
        server.stop();
    }

    private static Activity open(Navigator navigator) {
        return open(navigator.createIntent(ApplicationProvider.getApplicationContext()));
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter reports at least one item, then measures and lays the list out at
     * 480 by 4000 so the rows are attached as children for getChildAt.
     */
    private static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView list = ((RecyclerPaginatedView) a.findViewById(id)).getRecyclerView();
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheSectionAndRowsOpenTheirScreens() throws Exception {
        Activity a = Openers.menu(Openers.launcher(), R.id.profile_menu_notifications);
        RecyclerView list = list(a, R.id.recycler_paginated_view);
        // Five rows; the subtitles of rows 2, 3 and 4 hold the source counts checked in the other
        // tests, and row 3 also shows a badge.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Likes", text(list.getChildAt(0), R.id.title));
        assertEquals("Likes of your posts and photos", text(list.getChildAt(0), R.id.subtitle));
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.badge).getVisibility());

        // Row 0 opens the per-category screen and row 2 the new-posts sources screen, each as a
        // FragmentWrapperActivity whose EXTRA_CLASS names the fragment.
        list.getChildAt(0).performClick();
        Intent category = shadowOf(a).getNextStartedActivity();
        assertEquals(NotificationsTypeSettingsFragment.class.getName(), category.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        list.getChildAt(2).performClick();
        assertEquals(PostNotificationsSettingsFragment.class.getName(), shadowOf(a).getNextStartedActivity().getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));

        // the count of subscriptions is fetched again when the sources screen says it changed
        server.table("wall_subscriptions").remove(0);
        RxBus.instance.post(new NotificationsSettingsFragment.NotificationsSettingInvalidateNewPosts());
        // layout is called inside the condition, so each poll re-reads the row after the refetched
        // count is bound.
        LocalApi.waitFor(() -> "0 sources".equals(text(layout(list).getChildAt(2), R.id.subtitle)));
    }

    @Test
    public void sourceRowsCountTheUsersRows() throws Exception {
        // Two more rows for user 1, on top of the one already in the fixture, give 3 sources on
        // row 2. Removing the single notification_ignored row takes row 3 to 0, and row 3 uses the
        // singular form at one.
        server.table("wall_subscriptions").put(new JSONObject().put("user_id", 1).put("owner_id", 9601)).put(new JSONObject().put("user_id", 1).put("owner_id", 9602));
        server.table("notification_ignored").remove(0);
        RecyclerView list = list(open(new NotificationsSettingsFragment.Builder()), R.id.recycler_paginated_view);
        assertEquals("3 sources", text(list.getChildAt(2), R.id.subtitle));
        assertEquals("0 sources", text(list.getChildAt(3), R.id.subtitle));
    }

    @Test
    public void communitiesRowListsTheCommunitiesAndTurnsOneOff() throws Exception {
        Activity settings = open(new NotificationsSettingsFragment.Builder());
        RecyclerView rows = list(settings, R.id.recycler_paginated_view);
        assertEquals("1 source", text(rows.getChildAt(4), R.id.subtitle));
        rows.getChildAt(4).performClick();
        // Clicking the communities row starts an activity that is opened here directly; its second
        // child, Night Radio, has an action button that removes it.
        RecyclerView communities = list(open(shadowOf(settings).getNextStartedActivity()), R.id.list);
        assertEquals("Night Radio", text(communities.getChildAt(1), R.id.title));
        communities.getChildAt(1).findViewById(R.id.action).performClick();
        // The server table and the open list must both empty, and then the settings row behind
        // them must show 0 sources once laid out again.
        LocalApi.waitFor(() -> server.table("notification_communities").length() == 0 && communities.getAdapter().getItemCount() == 0);
        LocalApi.waitFor(() -> "0 sources".equals(text(layout(rows).getChildAt(4), R.id.subtitle)));
    }

    /**
     * Same fixed 480 by 4000 measure and layout as list, but without waiting; used to re-read rows
     * after their data changed.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private RecyclerView openLikes() throws Exception {
        // Builds the category from the server's own likes row, so the screen starts from what the
        // server holds.
        NotificationSettingsCategory likes = new NotificationSettingsCategory(server.find("notification_categories", "id", "likes"));
        return list(open(new NotificationsTypeSettingsFragment.Builder(likes)), R.id.list);
    }

    @Test
    public void optionChoiceReachesTheServerAndLocksThePushSwitch() throws Exception {
        RecyclerView list = openLikes();
        // Four rows: the description, the options group, the push switch, and the info row that
        // opens channel settings.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Likes of your posts and photos", text(list.getChildAt(0), R.id.description));
        View options = list.getChildAt(1);
        assertEquals("Notifications of every like", text(options, R.id.description));

        options.findViewById(R.id.option2).performClick();
        // The description follows the chosen option at once, while the server row and the
        // invalidate event are only checked after waiting.
        assertEquals("Only likes of your friends", text(options, R.id.description));
        LocalApi.waitFor(() -> !events.isEmpty());
        assertEquals("friends", server.find("notification_choices", "category", "likes").getString("option"));
        // The first event carries the updated category, whose current option is friends.
        NotificationSettingsCategory sent = ((NotificationsSettingsFragment.NotificationsSettingInvalidateEvent) events.get(0)).getCategory();
        assertEquals("friends", sent.currentOption().getId());

        options.findViewById(R.id.option3).performClick();
        // Choosing the third option posts a second event and leaves the push switch row disabled.
        LocalApi.waitFor(() -> events.size() == 2);
        assertFalse(layout(list).getChildAt(2).isEnabled());
    }

    @Test
    public void pushSwitchReachesTheServer() throws Exception {
        RecyclerView list = openLikes();
        SettingsSwitchView push = (SettingsSwitchView) list.getChildAt(2);
        assertTrue(push.isEnabled());
        push.performClick();
        LocalApi.waitFor(() -> !events.isEmpty());
        // Tapping the switch stores off in user 1's push_like, and the event's category reports
        // push off.
        assertEquals("off", server.find("users", "id", 1).getString("push_like"));
        assertTrue(((NotificationsSettingsFragment.NotificationsSettingInvalidateEvent) events.get(0)).getCategory().isPushOff());
    }

    @Test
    public void failedChoiceIsRolledBack() throws Exception {
        // A copy of the likes row with its id changed to gone; choosing an option for it fails,
        // which drives the rollback checked below.
        JSONObject gone = new JSONObject(server.find("notification_categories", "id", "likes").toString()).put("id", "gone");
        RecyclerView list = list(open(new NotificationsTypeSettingsFragment.Builder(new NotificationSettingsCategory(gone))), R.id.list);
        View options = list.getChildAt(1);
        options.findViewById(R.id.option2).performClick();
        LocalApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        // After the error toast, the first option is checked again, the second is not, and no
        // invalidate event was posted.
        assertTrue(((CompoundButton) options.findViewById(R.id.option1).findViewById(R.id.button)).isChecked());
        assertFalse(((CompoundButton) options.findViewById(R.id.option2).findViewById(R.id.button)).isChecked());
        assertTrue(events.isEmpty());
    }

    @Test
    public void infoRowOpensTheChannelSettings() throws Exception {
        RecyclerView list = openLikes();
        SettingsInfoView info = (SettingsInfoView) list.getChildAt(3);
        info.performClick();
        // The info row's context is the activity that started the system channel settings intent,
        // with the likes category id as the channel id.
        Intent intent = shadowOf((Activity) info.getContext()).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("likes", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void sourceIsRemovedFromNewPosts() throws Exception {
        Activity a = open(new PostNotificationsSettingsFragment.Builder().setTitle("New posts"));
        RecyclerView list = list(a, R.id.list);
        // Two adapter items, with the source Boris Lund as the second. Removing it empties
        // wall_subscriptions, posts the new-posts invalidate event, and leaves the adapter with no
        // items at all.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Boris Lund", text(list.getChildAt(1), R.id.title));
        list.getChildAt(1).findViewById(R.id.action).performClick();
        LocalApi.waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof NotificationsSettingsFragment.NotificationsSettingInvalidateNewPosts);
        assertEquals(0, server.table("wall_subscriptions").length());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
