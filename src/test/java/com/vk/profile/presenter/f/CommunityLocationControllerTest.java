package com.vk.profile.presenter.f;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.dalsaza.lite.api.ExtendedCommunityProfile;
import com.vk.dto.user.UserProfile;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import localapi.ApiServer;
import localapi.LocalApi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class CommunityLocationControllerTest {
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheNearestAddressAndRedrawsTheMap() throws Exception {
        server = LocalApi.start(1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLocationManager shadow = Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.951);
        here.setLongitude(30.351);
        here.setTime(1000);
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        CommunityLocationController controller = new CommunityLocationController(() -> activity, () -> 15);
        AtomicInteger redraws = new AtomicInteger();
        controller.setMapHolder(new WeakReference<>(redraws::incrementAndGet));
        ExtendedCommunityProfile profile = new ExtendedCommunityProfile();
        profile.profile = new UserProfile();
        profile.profile.uid = -10;
        profile.addressesCount = 2;
        controller.onProfileUpdated(profile);
        LocalApi.waitFor(() -> redraws.get() > 0);

        assertEquals("Shop", controller.getAddress().title);
        controller.clearState();
    }
}
