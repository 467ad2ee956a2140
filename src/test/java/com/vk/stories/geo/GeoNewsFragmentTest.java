package com.vk.stories.geo;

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
import com.vk.stories.geo.items.GeoNewsPlaceItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class GeoNewsFragmentTest {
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
    public void placeNewsShowsPlaceStoriesAndPosts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.935);
        here.setLongitude(30.30);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new GeoNewsFragment.PlaceArgs(302).createIntent(app)).setup().get();
        GeoNewsFragment f = (GeoNewsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // the place row, the stories block, two posts of a header and a text row each
        LocalApi.waitFor(() -> f.getRecyclerView().getAdapter().getItemCount() == 6);
        assertEquals("Central Park", f.getToolbar().getTitle().toString());
        assertEquals("Park Ave", f.getToolbar().getSubtitle().toString());
        assertEquals("556 m", ((GeoNewsPlaceItem) f.getPresenter().getHeaderItems().getItemAt(0)).getDistance());
        assertEquals(false, ((GeoNewsPresenter) f.getPresenter()).getPaginationHelper().hasMore());
    }
}
