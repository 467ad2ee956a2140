package com.vk.dto.user;

/** A user. */
public class UserProfile {
    public int uid;
    public String firstName;
    public String lastName;
    public String fullName;
}
