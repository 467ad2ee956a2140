/*
 * Tests the news search screen through a subclass that wires in NewsSearchPresenter, with a local
 * API server for each test. The screen starts empty with the no_autoload flag set, and each search
 * goes through the presenter, whose results fill the RecyclerView asynchronously. The tests cover
 * four cases. A tap on a found story opens the story viewer. An empty query shows recent-query
 * chips that rerun a search. Scrolling to the end appends the next page of posts as one insertion.
 * A later query replaces the stories of an earlier one.
 */
package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.navigation.Navigator;
import com.vk.newsfeed.presenters.NewsSearchPresenter;
import com.vk.stories.view.StoryViewFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class BaseNewsSearchFragmentTest {
    /**
     * Minimal concrete fragment. createPresenter gives it a NewsSearchPresenter, a tag click runs
     * a search for that tag, and scroll callbacks do nothing.
     */
    public static class NewsSearch extends BaseNewsSearchFragment<NewsSearchPresenter> {
        @Override
        protected NewsSearchPresenter createPresenter() {
            return new NewsSearchPresenter(this);
        }

        @Override
        public void onTagClicked(String query) {
            getPresenter().search(query);
        }

        @Override
        public void onListScrolled() {
        }
    }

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
    public void searchShowsStoriesAndPostsAndRecentQueriesReopenThem() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new Navigator(NewsSearch.class).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        NewsSearch f = (NewsSearch) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // With no_autoload set and an empty adapter, nothing is fetched until a query is given.
        assertTrue(f.requireArguments().getBoolean("no_autoload"));
        assertEquals(0, f.getRecyclerView().getAdapter().getItemCount());

        f.getPresenter().search("storm");
        // the stories block, then two posts of a header and a text row each
        LocalApi.waitFor(() -> f.getRecyclerView().getAdapter().getItemCount() == 5);
        // a found story opens in the story viewer
        f.getRecyclerView().measure(0, 0);
        // Measuring with zero specs and laying out at 1000 by 2000 creates the child views. Child
        // 0 is the stories block, and its child at index 1 is the story that is tapped.
        f.getRecyclerView().layout(0, 0, 1000, 2000);
        ((ViewGroup) f.getRecyclerView().getChildAt(0)).getChildAt(1).performClick();
        assertEquals(StoryViewFragment.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));

        // An empty query clears the results and shows the recents header. The chip at index 1 must
        // hold "storm", and the chip at index 2 must be gone.
        f.getPresenter().search("");
        View header = f.getView().findViewById(R.id.news_search_header);
        ViewGroup chips = f.getView().findViewById(R.id.news_search_recents);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("storm", ((TextView) chips.getChildAt(1).findViewById(R.id.news_search_recent_text)).getText().toString());
        assertEquals(View.GONE, chips.getChildAt(2).getVisibility());
        assertEquals(0, f.getRecyclerView().getAdapter().getItemCount());

        // Tapping the chip hides the header and reruns that query, which again yields five rows.
        chips.getChildAt(1).performClick();
        assertEquals(View.GONE, header.getVisibility());
        LocalApi.waitFor(() -> f.getRecyclerView().getAdapter().getItemCount() == 5);
    }

    @Test
    public void theNextPageOfFoundPostsReachesTheList() throws Exception {
        // Adds 25 posts that match "gale", so the search spans two pages. The first page of 20
        // posts gives 40 rows, and the remaining 5 posts add 10 more, for 50 rows in all.
        for (int i = 0; i < 25; i++) {
            server.table("posts").put(new JSONObject().put("id", 9600 + i).put("owner_id", 1).put("from_id", 1).put("date", 1700001000 + i).put("text", "gale " + i).put("post_type", "post"));
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new Navigator(NewsSearch.class).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        NewsSearch f = (NewsSearch) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        f.getPresenter().search("gale");
        // a page of 20 posts, a header and a text row each
        LocalApi.waitFor(() -> f.getRecyclerView().getAdapter().getItemCount() == 40);
        // Registered after the first page has loaded, so only later insertions are recorded.
        List<int[]> inserted = new ArrayList<>();
        f.getRecyclerView().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        f.getRecyclerView().measure(0, 0);
        f.getRecyclerView().layout(0, 0, 1000, 2000);
        // Scrolling far past the end of the list triggers the load of the next page.
        f.getRecyclerView().scrollBy(0, 100000);
        LocalApi.waitFor(() -> f.getRecyclerView().getAdapter().getItemCount() == 50);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A single insertion of 10 rows starting at position 40 shows that the page was appended
        // after the existing rows rather than replacing the whole list.
        assertEquals(1, inserted.size());
        assertEquals(40, inserted.get(0)[0]);
        assertEquals(10, inserted.get(0)[1]);
    }

    @Test
    public void aLaterQueryDropsTheStoriesOfTheEarlierOne() throws Exception {
        // This story matches the second query. The first query, "s", is superseded at once, and
        // whatever its answer brings must not remain once the answer to "solberg" arrives.
        server.table("stories").put(new JSONObject().put("id", 945).put("owner_id", 901).put("text", "Solberg at dawn"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new Navigator(NewsSearch.class).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        NewsSearch f = (NewsSearch) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        f.getPresenter().search("s");
        f.getPresenter().search("solberg");
        LocalApi.waitFor(() -> !f.getPresenter().getStories().isEmpty());
        // The sleep and the idle give any late answer to the first query time to arrive and be
        // delivered, so the checks see the final state rather than a passing one.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<StoryEntry> stories = f.getPresenter().getStories();
        assertEquals(1, stories.size());
        assertEquals(901, stories.get(0).ownerId);
        assertEquals(945, stories.get(0).id);
    }
}
