package com.dalsaza.lite.upload.tasks.cover;

import android.net.Uri;

import com.dalsaza.lite.upload.tasks.CoverUploadTask;

/** Uploads a photo as the community's cover. */
public class CoverPhotoUploadTask extends CoverUploadTask {
    public CoverPhotoUploadTask(int groupId, Uri uri) {
        super(groupId, uri, "photo");
    }
}
