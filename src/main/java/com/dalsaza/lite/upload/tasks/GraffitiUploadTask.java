/*
 * Graffiti goes through the same upload as other documents, but the upload address is asked for
 * with type graffiti and the owner id, and docs.save answers with a "graffiti" object instead of
 * "doc".
 */
package com.dalsaza.lite.upload.tasks;

import com.dalsaza.lite.attachments.GraffitiAttachment;
import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** Uploads a drawn picture as a graffiti document. */
public class GraffitiUploadTask extends FileUploadTask<GraffitiAttachment> {
    private final int ownerId;

    public GraffitiUploadTask(String path, int ownerId) {
        super(path);
        this.ownerId = ownerId;
    }

    @Override
    ApiRequest<JSONObject> uploadServer() {
        return call("docs.getUploadServer").c("type", "graffiti").b("owner_id", ownerId);
    }

    @Override
    GraffitiAttachment save(String file) throws Exception {
        // Missing numeric fields become 0 and a missing url an empty string; access_key stays null
        // when absent.
        JSONObject g = call("docs.save").c("file", file).executeSync().getJSONObject("graffiti");
        return new GraffitiAttachment(g.optInt("width"), g.optInt("height"), g.optString("url"), g.optInt("owner_id"), g.optInt("id"), g.optString("access_key", null));
    }
}
