/*
 * Holds one immutable set of allowed actions as a bitmask plus an optional text, and passes it
 * between Android components as a Parcelable. Builder collects six boolean switches, and build
 * folds them into the mask with one bit each. The is* getters test those bits, and hasAnyAction
 * ORs all six. writeToParcel and the Parcel constructor must keep the same order: the int mask
 * first and the text second.
 */
package com.vk.sharing.action;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dalsaza.lite.auth.VKAccountManager;

@SuppressWarnings("WeakerAccess")
public final class ActionsInfo implements Parcelable {

    public static final Creator<ActionsInfo> CREATOR = new Creator<ActionsInfo>() {
        @Override
        public ActionsInfo createFromParcel(final Parcel in) {
            return new ActionsInfo(in);
        }

        @Override
        public ActionsInfo[] newArray(final int size) {
            return new ActionsInfo[size];
        }
    };

    /**
     * Bit positions 0 to 5 in flags; each is* getter tests one of them, and isFavable reads
     * FLAG_ADDABLE.
     */
    private static final int FLAG_SHARABLE = 0x1 << 0;
    private static final int FLAG_COPYABLE = 0x1 << 1;
    private static final int FLAG_ADDABLE = 0x1 << 2;

    private static final int FLAG_REPORTABLE = 0x1 << 3;

    private static final int FLAG_DOWNLOADABLE = 0x1 << 4;

    private static final int FLAG_HIDEABLE = 0x1 << 5;

    private final int flags;

    private final String text;

    private ActionsInfo(final int flags, final String text) {
        this.flags = flags;
        // Null text becomes an empty string, so getText on a built instance does not return null,
        // and hasText is false in both cases.
        this.text = text == null ? "" : text;
    }

    private ActionsInfo(final Parcel in) {
        this.flags = in.readInt();
        // Text comes back as it was written, which for an instance made by Builder is never null.
        this.text = in.readString();
    }

    public boolean hasAnyAction() {
        // True when any one of the six bits is set, so only a mask of 0 gives false.
        return isShareable() || isCopyable() || isHideable() || isFavable() || isReportable() || isDownloadable();
    }

    public boolean isReportable() {
        return (flags & FLAG_REPORTABLE) > 0;
    }

    public boolean isCopyable() {
        return (flags & FLAG_COPYABLE) > 0;
    }

    public boolean isFavable() {
        return (flags & FLAG_ADDABLE) > 0;
    }

    public boolean isShareable() {
        return (flags & FLAG_SHARABLE) > 0;
    }

    public boolean isDownloadable() {
        return (flags & FLAG_DOWNLOADABLE) > 0;
    }

    public boolean isHideable() {
        return (flags & FLAG_HIDEABLE) > 0;
    }

    public String getText() {
        return text;
    }

    public boolean hasText() {
        return text != null && !text.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.flags);
        dest.writeString(this.text);
    }

    public static final class Builder {

        private boolean share = true;
        private boolean copy = true;
        private boolean hide = false;
        /**
         * Read once, when the Builder is created, so fave starts off for an account without fave;
         * later account changes don't affect this Builder.
         */
        private boolean fave = VKAccountManager.getCurrent().isFaveAvailable();
        private boolean report = true;
        private boolean download = true;

        private String text = null;

        @NonNull
        public ActionsInfo.Builder setText(final String text) {
            this.text = text;
            return this;
        }

        @NonNull
        public ActionsInfo.Builder setReport(final boolean report) {
            this.report = report;
            return this;
        }

        @NonNull
        public ActionsInfo build() {
            // Example: share adds 1, copy 2, fave 4, report 8, download 16 and hide 32, so the
            // defaults with hide turned on give 63 when fave is available and 59 when it is not.
            int flags = 0;
            if (share) {
                flags |= FLAG_SHARABLE;
            }
            if (copy) {
                flags |= FLAG_COPYABLE;
            }
            if (hide) {
                flags |= FLAG_HIDEABLE;
            }
            if (fave) {
                flags |= FLAG_ADDABLE;
            }
            if (report) {
                flags |= FLAG_REPORTABLE;
            }
            if (download) {
                flags |= FLAG_DOWNLOADABLE;
            }
            return new ActionsInfo(flags, text);
        }

        @NonNull
        public ActionsInfo.Builder setCopy(final boolean copy) {
            this.copy = copy;
            return this;
        }

        @NonNull
        public ActionsInfo.Builder setFave(final boolean fave) {
            // Fave can only be lowered: once it is false, a later setFave(true) leaves it false,
            // so no call order lets a caller grant fave the account lacks.
            if (this.fave) {
                this.fave = fave;
            }
            return this;
        }

        @NonNull
        public ActionsInfo.Builder setShare(final boolean share) {
            this.share = share;
            return this;
        }

        @NonNull
        public ActionsInfo.Builder setHide(final boolean hide) {
            this.hide = hide;
            return this;
        }
    }
}
