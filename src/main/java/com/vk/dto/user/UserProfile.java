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
    /** 0 none, 1 request sent, 2 request received, 3 friends. */
    public int friendStatus;
    public boolean isClosed;

    public boolean isPrivate() {
        return isClosed;
    }
}
