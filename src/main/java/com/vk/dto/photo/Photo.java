package com.vk.dto.photo;

/** A photo; available is false once it was deleted or closed to the user. */
public class Photo {
    public boolean available = true;
    public double latitude;
    public double longitude;
    /** The place's address once looked up (null until then). */
    public String address;
    public boolean loadingAddress;
}
