/*
 * Opens the addresses screen of group 10 through its Builder and waits until both the list and the
 * map points hold two addresses. One test taps a row and waits for its card to appear after a
 * progress phase. The other grants fine location, enables GPS and simulates a fix before opening,
 * and checks that the nearest address is sorted first with its distance filled in.
 */
package com.vk.profile.ui.community.adresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.dto.profile.Address;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityAddressesFragmentTest {
    private ApiServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The list and the map fill separately, so the wait requires both to reach two addresses.
     */
    private CommunityAddressesFragment open() throws InterruptedException {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new CommunityAddressesFragment.Builder(10).createIntent(app)).setup().get();
        CommunityAddressesFragment f = (CommunityAddressesFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> f.getAdapter().getItemCount() == 2 && f.getMapPoints().size() == 2);
        return f;
    }

    @Test
    public void listsAddressesAndShowsTappedCardAfterProgress() throws Exception {
        CommunityAddressesFragment f = open();
        RecyclerView rv = f.list.getRecyclerView();
        // Unspecified measure specs, then a 600x800 layout, give the RecyclerView bound children
        // to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 800);
        rv.getChildAt(0).performClick();
        // Polls for up to 30 seconds of real time, advancing the main looper 100ms per step and
        // sleeping 10ms so background work can progress. If time runs out, the assertion below
        // fails on the card's text.
        long end = System.currentTimeMillis() + 30_000;
        while (f.cardView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("Studio\n1 Harbour St", f.cardView.getText().toString());
    }

    @Test
    public void withLocationTheNearestComesFirst() throws Exception {
        // Permission, an enabled provider and a fix are all set before opening, so the fragment
        // can use the location while it loads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.951);
        here.setLongitude(30.349);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        CommunityAddressesFragment f = open();
        Address first = f.getAdapter().getItemAt(0);
        assertEquals("Shop", first.title);
        // The distance is filled in from the fix, and the simulated point lies close to Shop.
        assertTrue(first.distance < 200);
        // The fragment keeps the simulated location as its own.
        assertEquals(59.951, f.getLocation().getLatitude(), 1e-9);
    }
}
