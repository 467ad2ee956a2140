package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class GamesListFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GamesListFragment open(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        return (GamesListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void recommendedAndGenreListsShowTheirGames() throws Exception {
        GamesListFragment recommended = open(new RecommendedGamesListFragment.RecommendedGamesListNavigator()
                .createIntent(ApplicationProvider.getApplicationContext()));
        LocalApi.waitFor(() -> recommended.g0.size() == 2);
        assertEquals("Block Drop", recommended.g0.get(1).optString("title"));

        CategoryGamesListFragment.Builder builder = new CategoryGamesListFragment.Builder();
        builder.args.putInt("genre_id", 2);
        GamesListFragment genre = open(builder.createIntent(ApplicationProvider.getApplicationContext()));
        LocalApi.waitFor(() -> genre.g0.size() == 1);
        assertEquals("Farm Days", genre.g0.get(0).optString("title"));
    }
}
