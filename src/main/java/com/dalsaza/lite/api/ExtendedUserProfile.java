package com.dalsaza.lite.api;

import com.vk.dto.photo.Photo;
import com.vk.dto.user.UserProfile;

import java.util.HashMap;

/** The full profile of a user: the user and the texts of the profile page. */
public class ExtendedUserProfile {
    public UserProfile profile;
    public String status;
    public int photosAlbumId;
    public int marketAlbumId;
    public boolean photosHidden;
    /** The profile photo (null when the owner has none). */
    public Photo photo;
    public String name;
    public boolean hasWallPosts;
    public java.util.ArrayList<com.vk.dto.stories.model.StoriesContainer> storiesContainers;
    /** The page's counters by key ("photos", "audios", "user_photos" ...). */
    public final HashMap<String, Integer> counters = new HashMap<>();

    public UserProfile getUser() {
        return profile;
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    public int getCounter(String key) {
        Integer value = counters.get(key);
        return value == null ? 0 : value;
    }
}
