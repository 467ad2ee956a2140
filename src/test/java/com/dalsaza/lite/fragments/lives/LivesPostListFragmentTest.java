/*
 * Drives the live-streams list fragment under Robolectric against a local API server that is
 * started before and stopped after each test. The test first opens the list for one stream filter
 * through the fragment's Builder intent, waits for two adapter entries and checks the
 * tracking-screen name. It then grants fine-location permission, enables GPS, reports a device
 * location and opens the list again from the launcher's profile menu, this time expecting six
 * entries.
 */
package com.dalsaza.lite.fragments.lives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.core.ui.tracking.UiTrackingScreen;
import com.vk.dto.video.StreamFilterItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class LivesPostListFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test and stopped in tearDown, so each test gets its own
        // server.
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LivesPostListFragment open(FragmentActivity activity) {
        // The wrapper activity hosts the fragment in android.R.id.content, so it is looked up
        // there; the cast throws ClassCastException if another fragment is hosted.
        return (LivesPostListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void listsTheCategorysStreamsAndLocalOnesNearTheDevice() throws Exception {
        LivesPostListFragment games = open(Robolectric.buildActivity(FragmentWrapperActivity.class,
                new LivesPostListFragment.Builder(new StreamFilterItem("games", "Games")).createIntent(ApplicationProvider.getApplicationContext())).setup().get());
        // The tracking screen is filled only after the adapter reaches two entries, so the
        // fragment has finished loading.
        LocalApi.waitFor(() -> games.getEntriesAdapter().getItemCount() == 2);
        UiTrackingScreen screen = new UiTrackingScreen();
        games.fillTrackingScreen(screen);
        // The expected screen data is the filter id "games" prefixed with "lives_".
        assertEquals("lives_games", screen.getScreenData());

        Application app = ApplicationProvider.getApplicationContext();
        // Permission, location settings and a reported fix must all be in place before the second
        // fragment opens, because the expected count of six includes the stream near the device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.91);
        here.setLongitude(10.75);
        // Stamping the fix with the current clock gives it a fresh time.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // every category, and the travel stream near the device: three posts, a header and a text row each
        LivesPostListFragment all = open(Openers.menu(Openers.launcher(), R.id.profile_menu_lives));
        LocalApi.waitFor(() -> all.getEntriesAdapter().getItemCount() == 6);
    }
}
