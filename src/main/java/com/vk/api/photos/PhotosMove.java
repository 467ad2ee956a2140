package com.vk.api.photos;

import com.vk.api.base.BooleanApiRequest;

/** Moves a photo to another album of its owner. */
public class PhotosMove extends BooleanApiRequest {
    public PhotosMove(int ownerId, int photoId, int targetAlbumId) {
        super("photos.move");
        b("owner_id", ownerId);
        b("photo_id", photoId);
        b("target_album_id", targetAlbumId);
    }
}
