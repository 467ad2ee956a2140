/*
 * Holds a live-stream category and its tab title, and can travel between Android components as a
 * Parcel.
 */
package com.vk.dto.video;

import android.os.Parcel;
import android.os.Parcelable;

/** A category of live streams (e.g. "all", "games", "music"), with its tab title. */
public class StreamFilterItem implements Parcelable {
    public final String category;
    public final String title;

    public StreamFilterItem(String category, String title) {
        this.category = category;
        this.title = title;
    }

    /**
     * Reads the strings in the order writeToParcel writes them, category then title; changing one
     * order without the other swaps the fields.
     */
    protected StreamFilterItem(Parcel in) {
        category = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds items from a parcel through this public static CREATOR field.
     */
    public static final Creator<StreamFilterItem> CREATOR = new Creator<StreamFilterItem>() {
        @Override
        public StreamFilterItem createFromParcel(Parcel in) {
            return new StreamFilterItem(in);
        }

        @Override
        public StreamFilterItem[] newArray(int size) {
            return new StreamFilterItem[size];
        }
    };
}
