package com.vk.dto.profile;

/** A community address as a point on the map. */
public class PlainAddress {
    public int id;
    public double latitude;
    public double longitude;
}
