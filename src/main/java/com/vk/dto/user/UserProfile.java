package com.vk.dto.user;

/** A user. */
public class UserProfile {
    public int uid;
    public String fullName;
}
