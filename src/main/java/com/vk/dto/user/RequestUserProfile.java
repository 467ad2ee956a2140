package com.vk.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

/** A user found for a friend request; passed between screens as a parcel. */
public class RequestUserProfile extends UserProfile implements Parcelable {
    /** Why the request is shown, e.g. who recommends the user. */
    public String info;

    public RequestUserProfile() {
    }

    protected RequestUserProfile(Parcel in) {
        super(in);
        onlineInfo = new VisibleStatus(0, in.readInt() == 1, null);
        info = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(onlineInfo != null && onlineInfo.isOnline() ? 1 : 0);
        dest.writeString(info);
    }

    public static final Creator<RequestUserProfile> CREATOR = new Creator<RequestUserProfile>() {
        @Override
        public RequestUserProfile createFromParcel(Parcel in) {
            return new RequestUserProfile(in);
        }

        @Override
        public RequestUserProfile[] newArray(int size) {
            return new RequestUserProfile[size];
        }
    };
}
