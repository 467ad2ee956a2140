package com.dalsaza.lite.api;

/** The full profile of a community (its uid is the negative group id). */
public class ExtendedCommunityProfile extends ExtendedUserProfile {
}
