package com.vk.dto.photo;

/** A photo album of a user or a community. */
public class PhotoAlbum {
    public int id;
    public int ownerId;
    public String title;
    public boolean canUpload;
}
