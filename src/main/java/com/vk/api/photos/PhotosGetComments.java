package com.vk.api.photos;

import com.dalsaza.lite.api.wall.WallGetComments;

/** One page of a photo's comments (photos.getComments). */
public class PhotosGetComments extends WallGetComments {
    public PhotosGetComments(int ownerId, int photoId, int offset, int count, String sort) {
        super("photos.getComments", "photo_id", ownerId, photoId, 0, offset, count, sort);
    }
}
