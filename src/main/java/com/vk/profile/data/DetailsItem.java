package com.vk.profile.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** One row of the profile details screen: a header, or a detail with texts, an image and the intent a tap starts. */
public class DetailsItem implements Parcelable {
    public String title;
    public String subtitle;
    public String text;
    /** text with links and emoji, made when shown. */
    public CharSequence formattedText;
    public String caption;
    public String imageUrl;
    public Intent intent;
    public Intent fallbackIntent;
    /** Block flags; 4 is the last row of a block (no divider under it). */
    public int flags;
    public boolean isHeader;

    public DetailsItem() {
    }

    protected DetailsItem(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        text = in.readString();
        caption = in.readString();
        imageUrl = in.readString();
        intent = in.readParcelable(Intent.class.getClassLoader());
        fallbackIntent = in.readParcelable(Intent.class.getClassLoader());
        flags = in.readInt();
        isHeader = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int f) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(text);
        dest.writeString(caption);
        dest.writeString(imageUrl);
        dest.writeParcelable(intent, f);
        dest.writeParcelable(fallbackIntent, f);
        dest.writeInt(flags);
        dest.writeInt(isHeader ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetailsItem> CREATOR = new Creator<DetailsItem>() {
        @Override
        public DetailsItem createFromParcel(Parcel in) {
            return new DetailsItem(in);
        }

        @Override
        public DetailsItem[] newArray(int size) {
            return new DetailsItem[size];
        }
    };
}
