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
    /** The photo's URL. */
    public String photo;

    public boolean getFemale() {
        return gender == 1;
    }

    public void setFemale(boolean female) {
        gender = female ? 1 : 2;
    }
}
