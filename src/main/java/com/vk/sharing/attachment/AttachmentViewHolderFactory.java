package com.vk.sharing.attachment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.dalsaza.lite.R;

/** Picks the preview view of an attachment by its AttachmentInfo type. */
public final class AttachmentViewHolderFactory {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_DOCUMENT = 2;
    public static final int TYPE_LINK = 3;
    public static final int TYPE_GOOD = 4;
    public static final int TYPE_POST = 5;
    public static final int TYPE_STORY = 6;
    public static final int TYPE_PLAYLIST = 7;
    public static final int TYPE_TRACK = 8;
    public static final int TYPE_VIDEO = 9;

    private AttachmentViewHolderFactory() {
    }

    /** The view for the type with the extras bound on creation, or null for a type without a preview. */
    @Nullable
    public static AttachmentViewHolder create(int type, @Nullable Bundle extras) {
        switch (type) {
            case TYPE_PHOTO: return new PhotoAttachmentType(extras);
            case TYPE_DOCUMENT: return new DocumentAttachmentType(extras);
            case TYPE_LINK: return new LinkAttachmentType(extras);
            case TYPE_GOOD: return new GoodAttachmentType(extras);
            case TYPE_POST: return new AuthorAttachmentType(extras, R.string.share_post_title);
            case TYPE_STORY: return new AuthorAttachmentType(extras, R.string.share_story_title);
            case TYPE_PLAYLIST: return new ThumbsAttachmentType(extras);
            case TYPE_TRACK: return new TrackAttachmentType(extras);
            case TYPE_VIDEO: return new VideoAttachmentType(extras);
            default: return null;
        }
    }
}
