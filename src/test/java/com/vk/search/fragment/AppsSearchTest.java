package com.vk.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.lists.RecyclerPaginatedView;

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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void gamesTabShowsRecentsAndSearchesAndClearsRecents() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new AppsSearchFragment.Builder().setIsGame(true).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = ((RecyclerPaginatedView) a.findViewById(R.id.paginated_view)).getRecyclerView();
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Sea Battle", row(list, 1));
        assertEquals("Recommendations", row(list, 2));
        assertEquals("Chess Club", row(list, 3));

        RxBus.instance.post(new DiscoverSearchFragment.SearchQueryEvent("chess"));
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Chess Puzzles", row(list, 1));

        RxBus.instance.post(new DiscoverSearchFragment.SearchQueryEvent(""));
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Sea Battle", row(list, 1));
        list.getChildAt(0).findViewById(R.id.clear).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        LocalApi.waitFor(() -> server.find("app_recents", "platform", "html5") == null);
        assertEquals("vk_apps", server.find("app_recents", "user_id", 1).getString("platform"));
        assertFalse(AppsSearchFactory.INSTANCE.invoke().requireArguments().getBoolean(AppsSearchFragment.Companion.getARG_IS_GAME()));
    }
}
