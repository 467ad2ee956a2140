/*
 * Holds a fixed place, made directly or through parse from API JSON; the address is returned both
 * as the address and as the subtitle.
 */
package com.vk.dto.geo;

import org.json.JSONObject;

/** A place: its title, address and position. */
public class GeoLocation {
    private final int id;
    private final String title;
    private final String address;
    private final double latitude;
    private final double longitude;

    public GeoLocation(int id, String title, String address, double latitude, double longitude) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static GeoLocation parse(JSONObject o) {
        // A missing title or address stays null because of the null fallback. Missing coordinates
        // become NaN, which optDouble returns for an absent key, and a missing id becomes 0.
        return new GeoLocation(o.optInt("id"), o.optString("title", null), o.optString("address", null),
                o.optDouble("latitude"), o.optDouble("longitude"));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return address;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
