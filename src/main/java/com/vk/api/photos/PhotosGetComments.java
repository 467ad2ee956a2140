package com.vk.api.photos;

import com.dalsaza.lite.api.wall.WallGetComments;

/** One page of a photo's comments, or of one comment's replies when commentId is set (photos.getComments). */
public class PhotosGetComments extends WallGetComments {
    public PhotosGetComments(int ownerId, int photoId, int commentId, int offset, int count, String sort) {
        super("photos.getComments", "photo_id", ownerId, photoId, commentId, offset, count, sort);
    }
}
