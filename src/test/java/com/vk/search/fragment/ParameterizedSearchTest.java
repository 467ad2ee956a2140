/*
 * Exercises the people and groups search tabs, which take their query, filters and retries from
 * RxBus events rather than from direct calls. Each test opens a tab in FragmentWrapperActivity
 * through a Navigator intent, posts events, and polls the adapter count against the local API
 * server. A bus subscription made in setUp collects every event posted during a test, so the
 * people test can read the event caused by a row click. tearDown disposes the subscription before
 * stopping the server.
 */
package com.vk.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.navigation.Navigator;
import com.vk.search.GroupsSearchParams;
import com.vk.search.PeopleSearchParams;
import com.vk.search.view.GroupsSearchParamsView;
import com.vk.search.view.PeopleSearchParamsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import base.helpers.events.RxBus;
import io.reactivex.disposables.Disposable;
import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class ParameterizedSearchTest {
    private ApiServer server;
    /**
     * Holds every RxBus event from setUp onward, including the events the test posts itself.
     */
    private final List<Object> events = new ArrayList<>();
    private Disposable bus;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        bus = RxBus.instance.events().subscribe(events::add);
    }

    @After
    public void tearDown() {
        bus.dispose();
        server.stop();
    }

    private static FragmentActivity open(Class<? extends ParameterizedSearchFragment<?>> tab) {
        FragmentActivity a = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new Navigator(tab).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // Runs main-looper tasks scheduled within the next 300 ms of fake time before handing back
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return a;
    }

    private static RecyclerView list(Activity a) {
        return ((RecyclerPaginatedView) a.findViewById(R.id.paginated_view)).getRecyclerView();
    }

    /**
     * The list is measured and laid out at a fixed 480 by 2000 size first, because RecyclerView
     * creates its child views only during layout. position is a child index, which matches the
     * adapter position only while the list is scrolled to the top.
     */
    static String row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void peopleTabSearchesTheQueryWithItsFilters() throws Exception {
        FragmentActivity a = open(PeopleSearchFragment.class);
        RecyclerView list = list(a);
        // With no query yet, the people tab is expected to list two profiles.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The query arrives as a bus event, the same way it reaches the tab from the search bar.
        RxBus.instance.post(new DiscoverSearchFragment.SearchQueryEvent("bor"));
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Boris Lund", row(list, 0));

        PeopleSearchParams women = new PeopleSearchParams();
        women.setSex(1);
        // The filter is expected to match none of the server's people. The list should then empty
        // out, and the empty view should show the filter's label.
        RxBus.instance.post(new PeopleSearchParamsView.EventPeopleParamsUpdated(women, true));
        PeopleSearchFragment tab = (PeopleSearchFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Also waiting for isLoading to turn false keeps the assertions below from running while a
        // request is still in flight.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 0 && a.findViewById(R.id.empty).getVisibility() == View.VISIBLE
                && !tab.getPaginationHelper().isLoading());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        assertEquals("Women", ((TextView) a.findViewById(R.id.empty_txt)).getText().toString());

        // The clear button on the empty view is expected to drop the filter and bring back the
        // result for the query alone.
        a.findViewById(R.id.clear_empty).performClick();
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Boris Lund", row(list, 0));

        list.getChildAt(0).performClick();
        // The last event is taken because the list also holds the query and filter events the test
        // posted.
        Object recent = events.get(events.size() - 1);
        assertEquals(2, ((AllSearchFragment.RecentProfileEvent) recent).getProfile().uid);
        // A row click is expected both to post a recent-profile event with the profile's uid and
        // to start ProfileFragment in the wrapper activity.
        assertEquals(com.dalsaza.lite.fragments.ProfileFragment.class.getName(), shadowOf(a).getNextStartedActivity().getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
    }

    @Test
    public void groupsTabSearchesCommunitiesAndRetries() throws Exception {
        FragmentActivity a = open(GroupsSearchFragment.class);
        RecyclerView list = list(a);
        RxBus.instance.post(new DiscoverSearchFragment.SearchQueryEvent("radio"));
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Night Radio", row(list, 0));

        // This local variable hides the events field inside this method.
        GroupsSearchParams events = new GroupsSearchParams();
        events.setType("event");
        RxBus.instance.post(new GroupsSearchParamsView.EventGroupsParamsUpdated(events, true));
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The row is put straight into the server's groups table, so only a new request can return
        // it. The retry event is expected to fetch again with the current query and filter, which
        // gives a third row.
        server.table("groups").put(new org.json.JSONObject().put("id", 13).put("name", "Radio night out").put("type", "event"));
        RxBus.instance.post(new DiscoverSearchFragment.RetryEvent());
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Radio night out", row(list, 2));
        assertTrue(a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }
}
