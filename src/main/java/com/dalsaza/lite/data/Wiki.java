/*
 * Immutable pair of a title and a view URL that can be built from a JSON object or moved between
 * Android components through a Parcel.
 */
package com.dalsaza.lite.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vk.dto.common.data.ServerKeys;

import org.json.JSONObject;

public class Wiki implements Parcelable, ServerKeys {
    public static final Parcelable.Creator<Wiki> CREATOR = new Parcelable.Creator<Wiki>() {

        @Override // android.os.Parcelable.Creator
        public Wiki createFromParcel(Parcel parcel) {
            return new Wiki(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Wiki[] newArray(int i) {
            return new Wiki[i];
        }
    };
    public final String title;
    public final String viewUrl;

    /**
     * Reads the fields in the same order writeToParcel writes them; changing the order on either
     * side alone would swap title and viewUrl.
     */
    public Wiki(Parcel parcel) {
        this.title = parcel.readString();
        this.viewUrl = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.viewUrl);
    }

    /**
     * optString means a missing title or view_url key does not throw; the field gets optString's
     * default instead.
     */
    public Wiki(JSONObject jSONObject) {
        this.title = jSONObject.optString("title");
        this.viewUrl = jSONObject.optString("view_url");
    }
}
