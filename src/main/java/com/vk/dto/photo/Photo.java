package com.vk.dto.photo;

/** A photo of a user or a community, with the place it was taken at. */
public class Photo {
    public double latitude;
    public double longitude;
    /** The place's address once looked up (null until then). */
    public String address;
    public boolean loadingAddress;
}
