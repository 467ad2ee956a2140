package com.vk.dto.stories;

import android.graphics.Bitmap;

/** A wall post shared to a story: whose it is, its text and its photo (null when it has none). */
public class StoryPostInfo {
    public final int ownerId;
    public final int postId;
    public final String authorName;
    public final String text;
    public final Bitmap photo;

    public StoryPostInfo(int ownerId, int postId, String authorName, String text, Bitmap photo) {
        this.ownerId = ownerId;
        this.postId = postId;
        this.authorName = authorName;
        this.text = text;
        this.photo = photo;
    }
}
