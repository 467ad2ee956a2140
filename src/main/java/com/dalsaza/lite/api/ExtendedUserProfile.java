package com.dalsaza.lite.api;

import com.vk.dto.user.UserProfile;

/** The full profile of a user: the user and the texts of the profile page. */
public class ExtendedUserProfile {
    public UserProfile profile;
    public String status;
    public int photosAlbumId;
    public int marketAlbumId;
    public boolean photosHidden;

    public UserProfile getUser() {
        return profile;
    }
}
