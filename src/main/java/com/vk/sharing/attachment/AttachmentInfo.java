/*
 * Describes one attachment for the sharing screen: an int type, a source id, a position, an
 * optional caption and a Bundle of extra values keyed by string. Builder fills these, and build
 * hands them to the private constructor. The Serializer constructor and writeToSerializer read and
 * write the same five fields in the same order (type, sourceId, position, caption, extras) and
 * must stay aligned. Extras are never null, and putTrackCode can add to them after construction.
 */
package com.vk.sharing.attachment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vk.core.serialize.Serializer;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public final class AttachmentInfo extends Serializer.StreamParcelableAdapter implements Parcelable {

    /**
     * Used by the Serializer machinery to rebuild instances from a stream through the private
     * Serializer constructor.
     */
    public static final Serializer.Creator<AttachmentInfo> CREATOR = new Serializer.Creator<AttachmentInfo>() {
        @Override
        @Nullable
        public AttachmentInfo createFromSerializer(@NonNull Serializer s) {
            return new AttachmentInfo(s);
        }

        @Override
        public AttachmentInfo[] newArray(int size) {
            return new AttachmentInfo[size];
        }
    };
    private final int type;
    private final int sourceId;
    private final int position;
    @Nullable
    private final String caption;
    @NonNull
    private final Bundle extras;

    private AttachmentInfo(final int type,
                           final int sourceId,
                           final int position,
                           @Nullable final String caption,
                           @NonNull final Bundle extras) {
        this.type = type;
        this.sourceId = sourceId;
        this.position = position;
        this.caption = caption;
        this.extras = extras;
    }

    private AttachmentInfo(@NonNull Serializer s) {
        this.type = s.readInt();
        this.sourceId = s.readInt();
        this.position = s.readInt();
        this.caption = s.readString();
        // A Bundle missing from the stream becomes Bundle.EMPTY, so extras, and with it getExtras,
        // is never null.
        final Bundle bundle = s.readBundle(AttachmentInfo.class.getClassLoader());
        extras = bundle == null ? Bundle.EMPTY : bundle;
    }

    @Override
    public void writeToSerializer(Serializer s) {
        s.writeInt(type);
        s.writeInt(sourceId);
        s.writeInt(position);
        s.writeString(caption);
        s.writeBundle(extras);
    }

    public int getSourceId() {
        return sourceId;
    }

    public void putTrackCode(@Nullable String trackCode) {
        // Only the first non-empty track code is kept: once the key exists, later calls do
        // nothing, and null or an empty string is ignored.
        if (!extras.containsKey("trackCode") && !TextUtils.isEmpty(trackCode)) {
            extras.putString("trackCode", trackCode);
        }
    }

    public int getType() {
        return type;
    }

    @Nullable
    public String getCaption() {
        return caption;
    }

    @NonNull
    public Bundle getExtras() {
        // Returns the stored Bundle itself, so changes made through it show up in this instance.
        return extras;
    }

    public int getPosition() {
        return position;
    }

    public static final class Builder {

        private final int type;

        /**
         * Passed by reference into each built AttachmentInfo, so puts made after build, or a
         * second build, also affect infos already built.
         */
        @NonNull
        private final Bundle extras = new Bundle();

        /**
         * position and sourceId stay 0, and caption stays null, unless their setters are called.
         */
        private int position;
        private int sourceId;

        @Nullable
        private String caption;

        public Builder(final int type) {
            this.type = type;
        }

        @NonNull
        public Builder setPosition(final int position) {
            this.position = position;
            return this;
        }

        @NonNull
        public Builder setCaption(@Nullable final String caption) {
            this.caption = caption;
            return this;
        }

        @NonNull
        public Builder putInt(@NonNull final String key, final int value) {
            extras.putInt(key, value);
            return this;
        }

        @NonNull
        public Builder putParcelable(@NonNull final String key, @Nullable final Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        @NonNull
        public Builder putString(@NonNull final String key, @Nullable final String value) {
            extras.putString(key, value);
            return this;
        }

        @NonNull
        public Builder putParcelableArrayList(@NonNull String key, @Nullable ArrayList<? extends Parcelable> value) {
            extras.putParcelableArrayList(key, value);
            return this;
        }

        @NonNull
        public Builder putBoolean(@NonNull String key, final boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        @NonNull
        public AttachmentInfo build() {
            return new AttachmentInfo(type, sourceId, position, caption, extras);
        }

        @NonNull
        public Builder setSourceId(final int sourceId) {
            this.sourceId = sourceId;
            return this;
        }
    }
}
