/*
 * A document attachment waiting to be uploaded. It keeps its own upload id, assigned from
 * Upload.nextId when the object is created, and builds a DocumentUploadTask from url and the
 * current account uid tagged with that id. When built from local file data for an image, it reads
 * the pixel size without loading the image. Equality and hashing use only url.
 */
package com.dalsaza.lite.attachments;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.vk.api.base.Document;
import com.vk.core.serialize.Serializer;
import com.vk.core.util.AppContextHolder;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.upload.Upload;
import com.dalsaza.lite.upload.UploadTask;
import com.dalsaza.lite.upload.tasks.DocumentUploadTask;

import java.io.File;

import org.json.JSONObject;

public class PendingDocumentAttachment extends DocumentAttachment implements PendingAttachment {
    public static final Serializer.Creator<PendingDocumentAttachment> CREATOR = new Serializer.Creator<PendingDocumentAttachment>() {
        @Override
        @NonNull
        public PendingDocumentAttachment createFromSerializer(@NonNull Serializer s) {
            return new PendingDocumentAttachment(s);
        }

        @Override
        @NonNull
        public PendingDocumentAttachment[] newArray(int size) {
            return new PendingDocumentAttachment[size];
        }
    };
    /**
     * Each new instance takes the next id from Upload when it is created; setUploadId can replace
     * it later.
     */
    private int uploadId = Upload.nextId();

    public PendingDocumentAttachment(Document document) {
        super(document);
    }

    public PendingDocumentAttachment(Serializer s) {
        super(s);
    }

    public PendingDocumentAttachment(String title, String packed, int type, String sharedByDate, int animationIndex, int fileSize, String sharedBy) {
        super(title, packed, type, sharedByDate, animationIndex, fileSize, sharedBy, "", 0, 0, null);
        if (isImage() && packed != null && packed.startsWith("file:///")) {
            readImageSize(packed);
        }
    }

    public static PendingDocumentAttachment fromJson(@NonNull JSONObject jo) {
        return new PendingDocumentAttachment(new Document(jo.optJSONObject("doc")));
    }

    private void readImageSize(String uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, BitmapFactory fills only outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            ParcelFileDescriptor pfd = AppContextHolder.context.getContentResolver().openFileDescriptor(Uri.parse(uri), "r");
            if (pfd != null) {
                BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                pfd.close();
                this.width = options.outWidth;
                this.height = options.outHeight;
            }
        } catch (Exception unused) {
        }
    }

    public static PendingDocumentAttachment fromPath(String pathFile) {
        // The last dot-separated part of the path is passed as the final constructor argument; for
        // "a/b.pdf" that is "pdf".
        String[] parts = pathFile.split("\\.");
        File file = new File(Uri.parse(pathFile).getPath());
        return new PendingDocumentAttachment(file.getName(), Uri.fromFile(file).toString(), (int) file.length(), pathFile, 0, Upload.nextId(), parts[parts.length - 1]);
    }

    @Override
    public int getUploadId() {
        return this.uploadId;
    }

    @Override
    public DocumentUploadTask createUploadTask() {
        DocumentUploadTask documentUploadTask = new DocumentUploadTask(this.url, VKAccountManager.getCurrent().getUid(), true);
        ((UploadTask) documentUploadTask).setId(this.uploadId);
        return documentUploadTask;
    }

    @Override
    public void setUploadId(int id) {
        this.uploadId = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PendingDocumentAttachment.class != o.getClass()) {
            return false;
        }
        // Only url takes part, so two pending documents with the same url are equal whatever their
        // other fields hold.
        return this.url.equals(((PendingDocumentAttachment) o).url);
    }

    @Override
    public int hashCode() {
        String str = this.url;
        // Agrees with equals by hashing url alone; a null url hashes to 0.
        return 0 + (str != null ? str.hashCode() : 0);
    }
}
