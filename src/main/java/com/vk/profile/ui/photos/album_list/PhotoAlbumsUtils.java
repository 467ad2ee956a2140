/*
 * Builds placeholder photo albums, titled from string resources and given fixed negative ids, and
 * decides whether an album is editable.
 */
package com.vk.profile.ui.photos.album_list;

import com.vk.bridges.AuthBridge;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.photo.PhotoAlbum;
import com.dalsaza.lite.R;
import com.dalsaza.lite.auth.VKAccountManager;

public final class PhotoAlbumsUtils {

    public static final PhotoAlbum createCurrentUserAlbum() {
        final PhotoAlbum photoAlbum = new PhotoAlbum();
        photoAlbum.title = AppContextHolder.context.getString(R.string.profile_user_photo_title);
        // Negative ids mark synthetic albums
        photoAlbum.id = -9000;
        photoAlbum.ownerId = AuthBridge.getInstance().getUserId();
        return photoAlbum;
    }

    public static final PhotoAlbum createOwnerAlbum(int ownerId) {
        final PhotoAlbum photoAlbum = new PhotoAlbum();
        photoAlbum.title = AppContextHolder.context.getString(R.string.VerificationPhotos);
        // A different negative id from the current user's album, so the two placeholders can be
        // told apart.
        photoAlbum.id = -9002;
        photoAlbum.ownerId = ownerId;
        return photoAlbum;
    }

    public static final boolean isEditableAlbum(PhotoAlbum photoAlbum) {
        // Only positive ids qualify, so both placeholder albums are never editable. Otherwise,
        // either upload rights or ownership by the current user is enough.
        return photoAlbum.id > 0 && (photoAlbum.canUpload || VKAccountManager.isCurrentUser(photoAlbum.ownerId));
    }
}
