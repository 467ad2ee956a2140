/*
 * Opens the apps search screen against a local API server for user 1, in games mode or apps mode,
 * and checks the rows it shows, how queries arrive over the shared RxBus, how recents are cleared
 * on the server and which screen a tapped row launches. open builds the screen and waits for its
 * first page, row lays the list out before reading a child's text, and launched waits for the next
 * started activity.
 */
package com.vk.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.navigation.NavigatorKeys;
import com.vk.webapp.VkUiConnectFragment;
import com.vk.webapp.fragments.VkHtmlGameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import base.helpers.events.RxBus;
import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class AppsSearchTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String row(RecyclerView list, int position) {
        // RecyclerView attaches children only after measure and layout, so every read lays the
        // list out at 480×3000 first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    private static RecyclerView open(boolean isGame) throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new AppsSearchFragment.Builder().setIsGame(isGame).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = ((RecyclerPaginatedView) a.findViewById(R.id.paginated_view)).getRecyclerView();
        // The first page loads asynchronously; with this server's data, games mode shows 6 items
        // and apps mode 5.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == (isGame ? 6 : 5));
        return list;
    }

    private static Intent launched(View row) throws Exception {
        Activity a = (Activity) row.getContext();
        // The activity can start only after asynchronous work, so the helper peeks until an intent
        // exists and only then consumes it.
        LocalApi.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gamesTabShowsRecentsAndSearchesAndClearsRecents() throws Exception {
        RecyclerView list = open(true);
        // In games mode, row 1 is a recent game, row 2 the recommendations header and row 3 a
        // recommended game; row 0 holds the clear button used below.
        assertEquals("Sea Battle", row(list, 1));
        assertEquals("Recommendations", row(list, 2));
        assertEquals("Chess Club", row(list, 3));

        // A query reaches this fragment as a SearchQueryEvent on the shared RxBus, so posting one
        // triggers the search.
        RxBus.instance.post(new DiscoverSearchFragment.SearchQueryEvent("chess"));
        // The search gives two items, with the single match at row 1.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Chess Puzzles", row(list, 1));

        // An empty query brings back the six-item page of recents and recommendations.
        RxBus.instance.post(new DiscoverSearchFragment.SearchQueryEvent(""));
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Sea Battle", row(list, 1));
        // Clearing removes the recents rows from the adapter at once, leaving 3 items, before the
        // server has been updated.
        list.getChildAt(0).findViewById(R.id.clear).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        // The server then drops the html5 recents while user 1's vk_apps recent stays, so clearing
        // in games mode removes only game recents.
        LocalApi.waitFor(() -> server.find("app_recents", "platform", "html5") == null);
        assertEquals("vk_apps", server.find("app_recents", "user_id", 1).getString("platform"));
        // The factory builds the fragment in apps mode, so its is-game argument is false.
        assertFalse(AppsSearchFactory.INSTANCE.invoke().requireArguments().getBoolean(AppsSearchFragment.Companion.getARG_IS_GAME()));
    }

    @Test
    public void tappedGamesOpenTheGameScreenAndAServiceAppItsPage() throws Exception {
        RecyclerView games = open(true);
        // row() is called only to lay out the list, so child 3 exists before the click.
        row(games, 3);
        games.getChildAt(3).performClick();
        assertEquals(VkHtmlGameFragment.class.getName(), launched(games).getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        // Row 1 holds a clickable span per recent game; clicking the first opens the game screen
        // for app 602.
        TextView recents = (TextView) games.getChildAt(1);
        ((Spanned) recents.getText()).getSpans(0, recents.length(), ClickableSpan.class)[0].onClick(recents);
        Intent recent = launched(games);
        assertEquals(VkHtmlGameFragment.class.getName(), recent.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        assertEquals(602, recent.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getInt("app_id"));

        RecyclerView apps = open(false);
        // In apps mode, row 4 is the Taxi service app; tapping it opens the web app screen with a
        // URL that contains app612?ref=search.
        assertEquals("Taxi", row(apps, 4));
        apps.getChildAt(4).performClick();
        Intent page = launched(apps);
        assertEquals(VkUiConnectFragment.class.getName(), page.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        assertTrue(page.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url").contains("app612?ref=search"));
    }
}
