/*
 * Sends photos.makeCover with owner, photo and album ids; the album id says which album's cover
 * the photo becomes.
 */
package com.vk.api.photos;

import com.vk.api.base.BooleanApiRequest;

/** Makes a photo its album'\''s cover. */
public class PhotosMakeCover extends BooleanApiRequest {
    public PhotosMakeCover(int ownerId, int photoId, int albumId) {
        super("photos.makeCover");
        b("owner_id", ownerId);
        b("photo_id", photoId);
        b("album_id", albumId);
    }
}
