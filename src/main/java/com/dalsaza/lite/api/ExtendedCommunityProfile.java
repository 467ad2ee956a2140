package com.dalsaza.lite.api;

import com.vk.profile.data.cover.model.CommunityCoverModel;

/** The full profile of a community (its uid is the negative group id). */
public class ExtendedCommunityProfile extends ExtendedUserProfile {
    /** The cover, null when the community has none. */
    public CommunityCoverModel cover;
    /** The main address (null when none) and how many the community has. */
    public com.vk.dto.profile.Address address;
    public int addressesCount;
    /** The header's catch-up link, null when none. */
    public com.vk.dto.profile.HeaderCatchUpLink catchUpLink;
    /** The signed-in user's role in the community (0 none, 3 administrator). */
    public int adminLevel;
    /** Which part of the profile the last update changed. */
    public int updateType;

    public com.vk.dto.profile.Address getAddress() {
        return address;
    }

    public int getAddressesCount() {
        return addressesCount;
    }
}
