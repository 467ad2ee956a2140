package com.vk.api.photos;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.photo.Photo;

/** A page of the photos of an owner's album (negative ids are the system albums, -6 the profile photos). */
public class PhotosGet extends ListAPIRequest<Photo> {
    public PhotosGet(int ownerId, int albumId, int offset, int count, boolean extended) {
        super("photos.get", Photo::new);
        b("owner_id", ownerId);
        b("album_id", albumId);
        b("offset", offset);
        b("count", count);
        b("extended", extended ? 1 : 0);
    }
}
