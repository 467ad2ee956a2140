/*
 * Sends photos.edit to replace the caption of one photo, which is named by its owner id and photo
 * id.
 */
package com.vk.api.photos;

import com.vk.api.base.BooleanApiRequest;

/** Sets a photo'\''s caption. */
public class PhotosEdit extends BooleanApiRequest {
    public PhotosEdit(int ownerId, int photoId, String caption) {
        super("photos.edit");
        b("owner_id", ownerId);
        b("photo_id", photoId);
        c("caption", caption);
    }
}
