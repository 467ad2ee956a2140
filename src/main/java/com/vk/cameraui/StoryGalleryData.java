/*
 * An immutable pair of a photo-or-video flag and a Uri that can travel between screens as a
 * Parcelable.
 */
package com.vk.cameraui;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A photo or video from outside the camera to start a story with. */
public final class StoryGalleryData implements Parcelable {
    public final boolean isPhoto;
    public final Uri uri;

    public StoryGalleryData(boolean isPhoto, Uri uri) {
        this.isPhoto = isPhoto;
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as an int and then the Uri as a string. createFromParcel reads them
        // back in this same order, so the two must change together.
        dest.writeInt(isPhoto ? 1 : 0);
        // uri must not be null, because toString is called on it.
        dest.writeString(uri.toString());
    }

    public static final Creator<StoryGalleryData> CREATOR = new Creator<StoryGalleryData>() {
        @Override
        public StoryGalleryData createFromParcel(Parcel in) {
            return new StoryGalleryData(in.readInt() != 0, Uri.parse(in.readString()));
        }

        @Override
        public StoryGalleryData[] newArray(int size) {
            return new StoryGalleryData[size];
        }
    };
}
