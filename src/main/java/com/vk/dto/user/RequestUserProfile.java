package com.vk.dto.user;

/** A user found for a friend request. */
public class RequestUserProfile extends UserProfile {
}
