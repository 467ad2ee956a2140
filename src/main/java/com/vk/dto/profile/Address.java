package com.vk.dto.profile;

import org.json.JSONObject;

/** A community address with its texts; distance (metres) is set when the list was asked near a point. */
public class Address extends PlainAddress {
    public String title;
    public String address;
    public int distance;

    public Address(JSONObject o) {
        id = o.optInt("id");
        latitude = o.optDouble("latitude");
        longitude = o.optDouble("longitude");
        title = o.optString("title");
        address = o.optString("address");
        distance = o.optInt("distance");
    }
}
