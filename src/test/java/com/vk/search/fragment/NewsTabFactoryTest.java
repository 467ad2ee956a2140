/*
 * Checks that the news tab built by NewsTabFactory searches when a tag is clicked and fills its
 * recycler with the server's results. The fragment is added with commitNow, which runs
 * synchronously, so its view and recycler exist before onTagClicked is called.
 */
package com.vk.search.fragment;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class NewsTabFactoryTest {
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
    public void newsTabSearchesFromATag() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverNewsSearchFragment f = NewsTabFactory.INSTANCE.invoke();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.onTagClicked("storm");
        // the stories block, then two posts of a header and a text row each
        LocalApi.waitFor(() -> f.getRecyclerView().getAdapter().getItemCount() == 5);
    }
}
