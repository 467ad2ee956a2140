/*
 * Checks whether a map coordinate marks an address: true only for a non-null LatLng whose latitude
 * and longitude both exactly equal the address's, with no tolerance for rounding.
 */
package com.vk.profile.ui.community.adresses;

import com.google.android.gms.maps.model.LatLng;
import com.vk.dto.profile.PlainAddress;

public final class CommunityAddressesFragment1 {
    public static final boolean matchesAddress(LatLng latLng, PlainAddress plainAddress) {
        return isSameLocation(latLng, plainAddress);
    }

    private static final boolean isSameLocation(LatLng latLng, PlainAddress plainAddress) {
        return latLng != null && latLng.latitude == plainAddress.latitude
                && latLng.longitude == plainAddress.longitude;
    }
}
