/*
 * Drives the music search tab against a local API server. The tab is hosted in
 * FragmentWrapperActivity and given a query, and the test waits until the server's matching tracks
 * show as text rows. It then clears the query, expects a single hint row, clicks it, and checks
 * that exactly one search-query event with the previous query reaches RxBus. The helpers rows and
 * texts flatten the view tree depth-first into TextViews and their strings, so each assertion
 * depends on the order of views in the layout.
 */
package com.vk.search.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import base.helpers.events.RxBus;
import io.reactivex.disposables.Disposable;
import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MusicSearchTabTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test, and tearDown stops it so the next test can
        // start its own.
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds a view before its children, so the list follows the view hierarchy in order.
     */
    static void rows(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), out);
    }

    static List<String> texts(View v) {
        List<TextView> rows = new ArrayList<>();
        rows(v, rows);
        List<String> res = new ArrayList<>();
        for (TextView t : rows) res.add(t.getText().toString());
        return res;
    }

    @Test
    public void queryShowsServerTracksAndHintClickPostsQuery() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FragmentWrapperActivity.class)
                .putExtra(FragmentWrapperActivity.EXTRA_CLASS, new MusicTabFactory(false).invoke().getClass().getName());
        FragmentActivity a = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        MusicDiscoverSearchFragment tab = (MusicDiscoverSearchFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View root = tab.requireView();

        tab.setQuery("lights");
        // Loading is asynchronous, so waitFor polls until the rows appear. Checking for one title
        // as well as the count keeps an unrelated two-row state from passing.
        LocalApi.waitFor(() -> texts(root).size() == 2 && texts(root).contains("Northern Lights"));
        assertEquals(List.of("Harbor Lights", "Northern Lights"), texts(root));

        List<Object> events = new ArrayList<>();
        // The subscription is made only now, so nothing posted while the first query ran ends up
        // in the list.
        Disposable d = RxBus.instance.events().subscribe(events::add);
        // With an empty query the tab is expected to show one hint row, and clicking it is
        // expected to post the last search as a query event.
        tab.setQuery("");
        List<TextView> hints = new ArrayList<>();
        rows(root, hints);
        assertEquals(1, hints.size());
        hints.get(0).performClick();
        // Disposing before the asserts fixes the event count that is checked.
        d.dispose();
        assertEquals(1, events.size());
        assertEquals("lights", ((DiscoverSearchFragment.SearchQueryEvent) events.get(0)).getQuery());
    }
}
