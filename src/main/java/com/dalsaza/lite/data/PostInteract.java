/*
 * Wraps a post's track code so it can travel in a Parcel or through Java serialization, and logs
 * an interaction type against it. The parcel holds only the code, and createFromParcel rebuilds
 * the object from that one string, so the two must stay in step.
 */
package com.dalsaza.lite.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vk.log.L;

import java.io.Serializable;

/** What a user did with a post of the feed, tracked under the post's track code. */
public class PostInteract implements Parcelable, Serializable {
    public enum Type {
        report
    }

    public final String trackCode;

    public PostInteract(String trackCode) {
        this.trackCode = trackCode;
    }

    /**
     * Logs the type together with the track code; report is the only type there is.
     */
    public void track(Type type) {
        L.d("post_interact", type, trackCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackCode);
    }

    public static final Creator<PostInteract> CREATOR = new Creator<PostInteract>() {
        @Override
        public PostInteract createFromParcel(Parcel in) {
            return new PostInteract(in.readString());
        }

        @Override
        public PostInteract[] newArray(int size) {
            return new PostInteract[size];
        }
    };
}
