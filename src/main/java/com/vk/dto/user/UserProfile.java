package com.vk.dto.user;

/** A user. */
public class UserProfile {
    public int uid;
    public String firstName;
    public String lastName;
    public String fullName;
    /** 1 female, 2 male, 0 not given. */
    public int gender;
    public OnlineInfo onlineInfo;
    /** The friend lists the user is in: list n sets bit n. */
    public int friendLists;
}
