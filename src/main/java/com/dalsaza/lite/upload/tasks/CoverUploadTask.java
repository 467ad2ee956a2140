package com.dalsaza.lite.upload.tasks;

import android.net.Uri;

import com.vk.api.base.ApiRequest;
import com.vk.webapp.CoverUploadEventBus;

import org.json.JSONObject;

/**
 * Uploads a community cover (a photo or a video) and reports it on the cover upload bus: progress
 * 0 at the start, then the saved cover, or an error. Its result is the cover's address.
 */
public class CoverUploadTask extends FileUploadTask<Uri> {
    private final int groupId;
    private final String type;

    public CoverUploadTask(int groupId, Uri uri, String type) {
        super(uri.toString());
        this.groupId = groupId;
        this.type = type;
    }

    @Override
    ApiRequest<JSONObject> uploadServer() {
        return call("photos.getOwnerCoverPhotoUploadServer").b("group_id", groupId).c("type", type);
    }

    @Override
    Uri save(String file) throws Exception {
        JSONObject cover = call("photos.saveOwnerCoverPhoto").b("group_id", groupId).c("file", file).executeSync();
        CoverUploadEventBus.instance.getBus().post(new CoverUploadEventBus.SuccessEvent(cover));
        return Uri.parse(cover.getString("url"));
    }

    @Override
    public Uri upload() throws Exception {
        CoverUploadEventBus.instance.getBus().post(new CoverUploadEventBus.ProgressEvent(0f));
        try {
            return super.upload();
        } catch (Exception e) {
            CoverUploadEventBus.instance.getBus().post(new CoverUploadEventBus.ErrorEvent());
            throw e;
        }
    }
}
