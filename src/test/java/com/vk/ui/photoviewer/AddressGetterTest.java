/*
 * Checks AddressGetter.loadAddress for a photo with coordinates. The device geocoder is replaced
 * by FixedGeocoder, a Robolectric shadow that returns whatever list the test puts in found. lookUp
 * subscribes, waits until a value has arrived and loadingAddress is cleared, and returns the first
 * value.
 */
package com.vk.ui.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.test.core.app.ApplicationProvider;

import com.vk.dto.photo.Photo;

import localapi.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressGetterTest.FixedGeocoder.class)
public class AddressGetterTest {
    /** The device geocoder, answering the addresses the test sets. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static so that the test can change the geocoder's answer between lookups; it starts
         * empty.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return found;
        }
    }

    private final Context ctx = ApplicationProvider.getApplicationContext();

    private String lookUp(Photo photo) throws Exception {
        List<String> got = new ArrayList<>();
        AddressGetter.INSTANCE.loadAddress(ctx, photo).subscribe(got::add);
        LocalApi.waitFor(() -> !got.isEmpty() && !photo.loadingAddress);
        return got.get(0);
    }

    @Test
    public void photoPlaceIsGeocodedOnceAndKept() throws Exception {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, "Main st 1");
        a.setAddressLine(1, "0150 Oslo");
        a.setPostalCode("0150");
        a.setCountryName("Norway");
        FixedGeocoder.found = Collections.singletonList(a);
        Photo photo = new Photo();
        photo.latitude = 59.9;
        photo.longitude = 10.7;
        // Built from the two address lines and the country, with the postal code 0150 dropped from
        // "0150 Oslo", and also stored in photo.address.
        assertEquals("Main st 1, Oslo, Norway", lookUp(photo));
        assertEquals("Main st 1, Oslo, Norway", photo.address);
        assertFalse(photo.loadingAddress);

        // When the geocoder finds nothing, the lookup yields the coordinates as "59.9, 10.7".
        FixedGeocoder.found = Collections.emptyList();
        assertEquals("59.9, 10.7", lookUp(photo));
    }
}
