package com.dalsaza.lite.upload;

import android.os.Parcelable;

/** One file upload; its result is what the server saved. */
public abstract class UploadTask<A extends Parcelable> {
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Uploads on the calling thread. */
    public abstract A upload() throws Exception;
}
