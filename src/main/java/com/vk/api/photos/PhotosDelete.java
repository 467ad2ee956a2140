/*
 * Sends photos.delete for one photo, which is named by its owner id and photo id together.
 */
package com.vk.api.photos;

import com.vk.api.base.BooleanApiRequest;

/** Deletes a photo. */
public class PhotosDelete extends BooleanApiRequest {
    public PhotosDelete(int ownerId, int photoId) {
        super("photos.delete");
        b("owner_id", ownerId);
        b("photo_id", photoId);
    }
}
