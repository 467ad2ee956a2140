package com.dalsaza.lite.api;

import com.vk.profile.data.cover.model.CommunityCoverModel;

/** The full profile of a community (its uid is the negative group id). */
public class ExtendedCommunityProfile extends ExtendedUserProfile {
    /** The cover, null when the community has none. */
    public CommunityCoverModel cover;
}
