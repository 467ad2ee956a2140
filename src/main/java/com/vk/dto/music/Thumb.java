/*
 * Keeps a cover's address and moves it through an Android Parcel: writeToParcel writes the one url
 * string and CREATOR reads it back into a new Thumb.
 */
package com.vk.dto.music;

import android.os.Parcel;
import android.os.Parcelable;

/** A cover image of a track or playlist. */
public class Thumb implements Parcelable {
    private final String url;

    public Thumb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<Thumb> CREATOR = new Creator<Thumb>() {
        @Override
        public Thumb createFromParcel(Parcel in) {
            // Reads exactly the one string that writeToParcel wrote, so both must change together.
            return new Thumb(in.readString());
        }

        @Override
        public Thumb[] newArray(int size) {
            return new Thumb[size];
        }
    };
}
