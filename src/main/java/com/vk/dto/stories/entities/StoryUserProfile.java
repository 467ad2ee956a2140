package com.vk.dto.stories.entities;

import com.vk.dto.user.UserProfile;

/** A user in a story's viewers or replies list. */
public class StoryUserProfile {
    public UserProfile profile;
}
