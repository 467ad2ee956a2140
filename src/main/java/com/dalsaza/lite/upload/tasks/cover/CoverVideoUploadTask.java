package com.dalsaza.lite.upload.tasks.cover;

import android.net.Uri;

import com.dalsaza.lite.upload.tasks.CoverUploadTask;

/** Uploads a video as the community's cover. */
public class CoverVideoUploadTask extends CoverUploadTask {
    public CoverVideoUploadTask(int groupId, Uri uri) {
        super(groupId, uri, "video");
    }
}
