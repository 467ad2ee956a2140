/*
 * Tests the game invitations screen opened from the games menu, with a local server. It waits for
 * two invitations to load and checks the screen title and the first invitation's app title. It
 * then advances the main looper clock by two seconds and waits for server row 32 to be marked
 * viewed. Finally it broadcasts a delete for the first invitation and expects that invitation to
 * be dropped, leaving only id 32.
 */
package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.dto.games.GameRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class GamesRequestFragmentTest {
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
    public void gamesScreenOpensTheInvitationsWhichAreMarkedViewedAndDropDeletedOnes() throws Exception {
        FragmentActivity activity = Openers.menu(Openers.games(), R.id.games_requests);
        GamesRequestFragment fragment = (GamesRequestFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> fragment.g0.size() == 2);
        assertEquals("Game invitations", activity.getTitle().toString());
        assertEquals("Word Towers", fragment.g0.get(0).appTitle);

        // idleFor moves the looper clock two seconds ahead so that work posted with a delay can
        // run. The server is then polled, because the resulting request completes off the main
        // thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LocalApi.waitFor(() -> server.find("game_requests", "id", 32).optInt("viewed") == 1);

        GameRequest first = fragment.g0.get(0);
        // The GameRequest object itself travels as the "request" extra. The idle that follows
        // delivers the broadcast before the list is checked.
        activity.sendBroadcast(new Intent("com.vkontakte.android.games.DELETE_REQUEST").putExtra("request", first));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.g0.size());
        assertEquals(32, fragment.g0.get(0).id);
    }
}
