/*
 * Contract for attachments awaiting upload: each builds its task and holds an upload id.
 */
package com.dalsaza.lite.attachments;

import android.os.Parcelable;

import com.dalsaza.lite.upload.UploadTask;

public interface PendingAttachment<A extends Parcelable> {
    UploadTask<A> createUploadTask();

    int getUploadId();

    void setUploadId(int i);
}
