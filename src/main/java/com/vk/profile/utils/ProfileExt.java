/*
 * Two static readers of a profile's photosHidden flag: isPhotosHidden returns it and canShowPhotos
 * returns its negation.
 */
package com.vk.profile.utils;

import com.dalsaza.lite.api.ExtendedUserProfile;

public final class ProfileExt {
    private ProfileExt() {
    }

    public static boolean isPhotosHidden(ExtendedUserProfile profile) {
        return profile.photosHidden;
    }

    public static boolean canShowPhotos(ExtendedUserProfile profile) {
        return !profile.photosHidden;
    }
}
