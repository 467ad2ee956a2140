/*
 * A graffiti attachment waiting to be uploaded. It reuses the inherited id as its upload id.
 * createUploadTask sends the graffiti url with the current account uid and gives the task that
 * same id. setUploadId writes back into id, so getUploadId and later tasks use the new value.
 */
package com.dalsaza.lite.attachments;

import androidx.annotation.NonNull;

import com.vk.core.serialize.Serializer;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.upload.UploadTask;
import com.dalsaza.lite.upload.tasks.GraffitiUploadTask;

public class PendingGraffitiAttachment extends GraffitiAttachment implements PendingAttachment {
    public static final Serializer.Creator<PendingGraffitiAttachment> CREATOR = new Serializer.Creator<PendingGraffitiAttachment>() {
        @Override
        @NonNull
        public PendingGraffitiAttachment createFromSerializer(@NonNull Serializer s) {
            return new PendingGraffitiAttachment(s);
        }

        @Override
        @NonNull
        public PendingGraffitiAttachment[] newArray(int size) {
            return new PendingGraffitiAttachment[size];
        }
    };

    public PendingGraffitiAttachment(int width, int height, String url, int ownerId, int id, String key) {
        super(width, height, url, ownerId, id, key);
    }

    public PendingGraffitiAttachment(Serializer s) {
        super(s);
    }

    @Override
    public int getUploadId() {
        // The upload id and the graffiti id are the same field, so there is no separate counter to
        // keep in sync.
        return this.id;
    }

    @Override
    public UploadTask createUploadTask() {
        GraffitiUploadTask graffitiUploadTask = new GraffitiUploadTask(this.url, VKAccountManager.getCurrent().getUid());
        ((UploadTask) graffitiUploadTask).setId(this.id);
        return graffitiUploadTask;
    }

    @Override
    public void setUploadId(int id) {
        this.id = id;
    }
}
