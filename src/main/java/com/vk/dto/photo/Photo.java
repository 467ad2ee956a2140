package com.vk.dto.photo;

/** A photo; available is false once it was deleted or closed to the user. */
public class Photo {
    public boolean available = true;
}
