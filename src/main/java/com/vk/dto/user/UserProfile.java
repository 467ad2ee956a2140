package com.vk.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

/** A user. In a Parcel: id, names and gender. */
public class UserProfile implements Parcelable {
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

    public UserProfile() {
    }

    protected UserProfile(Parcel in) {
        uid = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        gender = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
        dest.writeInt(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
    /** The photo's URL. */
    public String photo;

    public boolean getFemale() {
        return gender == 1;
    }

    public void setFemale(boolean female) {
        gender = female ? 1 : 2;
    }
    /** The friend lists the user is in: list n sets bit n. */
    public int friendLists;
    /** Birthday as "D.M" or "D.M.YYYY", or null. */
    public String bdate;
}
