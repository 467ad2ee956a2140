/*
 * Carries the camera screen's launch options: the tracking ref and its source, whether to take a
 * new picture, whether to read codes, an optional story being replied to, and the shared gallery
 * items. It is Parcelable so it can travel in an Intent or Bundle. Only ref, refSource, the two
 * flags and the gallery items are written to the parcel; storyEntryExtended is not, so a copy
 * rebuilt from a parcel has it null.
 */
package com.vk.cameraui.builder;

import com.vk.dto.stories.model.StoryEntryExtended;

import android.os.Parcel;
import android.os.Parcelable;

import com.vk.cameraui.StoryGalleryData;

import java.util.ArrayList;
import java.util.List;

/** What the camera screen is opened for: the tracking ref and source, a new picture, or reading codes. */
public final class CameraParams implements Parcelable {
    private final String ref;
    private final String refSource;
    private final boolean newPicture;
    private final boolean codeReader;
    /** The story the camera was opened for (within this process). */
    private StoryEntryExtended storyEntryExtended;
    /** Photos and videos shared from outside to start the story with. */
    private final ArrayList<StoryGalleryData> galleryItems = new ArrayList<>();

    public CameraParams(String ref, String refSource, boolean newPicture, boolean codeReader) {
        this.ref = ref;
        this.refSource = refSource;
        this.newPicture = newPicture;
        this.codeReader = codeReader;
    }

    public String getRef() {
        return ref;
    }

    public String getRefSource() {
        return refSource;
    }

    public boolean isNewPicture() {
        return newPicture;
    }

    public boolean isCodeReader() {
        return codeReader;
    }

    public StoryEntryExtended getStoryEntryExtended() {
        return storyEntryExtended;
    }

    public void setStoryEntryExtended(StoryEntryExtended storyEntryExtended) {
        this.storyEntryExtended = storyEntryExtended;
    }

    public List<StoryGalleryData> getGalleryItems() {
        // Returns the params' own list, so a caller's changes to it show up in these params.
        return galleryItems;
    }

    /**
     * Replaces the contents instead of the list, which keeps the field final; items must not be
     * null.
     */
    void setGalleryItems(List<StoryGalleryData> items) {
        galleryItems.clear();
        galleryItems.addAll(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ref);
        dest.writeString(refSource);
        dest.writeInt(newPicture ? 1 : 0);
        dest.writeInt(codeReader ? 1 : 0);
        // The gallery list is written last, after the two flags as 0 or 1 ints; createFromParcel
        // must read in exactly this order.
        dest.writeTypedList(galleryItems);
    }

    public static final Creator<CameraParams> CREATOR = new Creator<CameraParams>() {
        @Override
        public CameraParams createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order: ref,
            // refSource, newPicture, codeReader.
            CameraParams p = new CameraParams(in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0);
            // The typed list is rebuilt with StoryGalleryData.CREATOR and copied into the final
            // field.
            p.setGalleryItems(in.createTypedArrayList(StoryGalleryData.CREATOR));
            return p;
        }

        @Override
        public CameraParams[] newArray(int size) {
            return new CameraParams[size];
        }
    };
}
