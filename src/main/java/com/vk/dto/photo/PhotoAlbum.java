/*
 * Holds a photo album's id, owner, title and upload right, read from the API's JSON or moved
 * through an Android Parcel.
 */
package com.vk.dto.photo;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo album of a user or a community. */
public class PhotoAlbum implements Parcelable {
    public int id;
    public int ownerId;
    public String title;
    public boolean canUpload;

    public PhotoAlbum() {
    }

    /** An album of the API: {id, owner_id, title, can_upload}. */
    public PhotoAlbum(org.json.JSONObject o) {
        id = o.optInt("id");
        ownerId = o.optInt("owner_id");
        title = o.optString("title");
        // Only the value 1 grants uploading; a missing key gives 0 and so false.
        canUpload = o.optInt("can_upload") == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in createFromParcel: id, ownerId, title, then
        // canUpload.
        dest.writeInt(id);
        dest.writeInt(ownerId);
        dest.writeString(title);
        // The flag travels as the int 1 or 0, and createFromParcel turns it back by comparing with
        // 1.
        dest.writeInt(canUpload ? 1 : 0);
    }

    public static final Creator<PhotoAlbum> CREATOR = new Creator<PhotoAlbum>() {
        @Override
        public PhotoAlbum createFromParcel(Parcel in) {
            PhotoAlbum a = new PhotoAlbum();
            a.id = in.readInt();
            a.ownerId = in.readInt();
            a.title = in.readString();
            a.canUpload = in.readInt() == 1;
            return a;
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    };
}
