/*
 * Opens two game lists from the games screen's menu against a local API server. It checks that
 * each list is the expected subclass and shows the server's games. open picks a menu item and
 * returns the fragment found in the activity's content container. Each list is awaited until g0
 * has the expected size, and only then is its second title read.
 */
package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    /**
     * The cast throws ClassCastException if the content fragment is not a GamesListFragment.
     */
    private static GamesListFragment open(int menuItem) throws Exception {
        FragmentActivity activity = Openers.menu(Openers.games(), menuItem);
        return (GamesListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void gamesScreenOpensTheRecommendedGamesAndTheCatalogue() throws Exception {
        GamesListFragment recommended = open(R.id.games_recommended);
        assertTrue(recommended instanceof RecommendedGamesListFragment);
        // Loading is asynchronous, and waiting for two entries keeps the read at index 1 in range.
        LocalApi.waitFor(() -> recommended.g0.size() == 2);
        assertEquals("Block Drop", recommended.g0.get(1).optString("title"));

        GamesListFragment catalogue = open(R.id.games_catalog);
        assertTrue(catalogue instanceof CategoryGamesListFragment);
        LocalApi.waitFor(() -> catalogue.g0.size() == 3);
        assertEquals("Farm Days", catalogue.g0.get(1).optString("title"));
    }
}
