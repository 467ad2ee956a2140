package com.dalsaza.lite.upload.tasks;

import com.dalsaza.lite.attachments.DocumentAttachment;
import com.vk.api.base.ApiRequest;
import com.vk.api.base.Document;

import org.json.JSONObject;

/** Uploads a file as a document of the owner; for a post or comment it goes through the wall upload address. */
public class DocumentUploadTask extends FileUploadTask<DocumentAttachment> {
    private final int ownerId;
    private final boolean wall;

    public DocumentUploadTask(String path, int ownerId, boolean wall) {
        super(path);
        this.ownerId = ownerId;
        this.wall = wall;
    }

    @Override
    ApiRequest<JSONObject> uploadServer() {
        ApiRequest<JSONObject> r = call(wall ? "docs.getWallUploadServer" : "docs.getUploadServer");
        return ownerId < 0 ? r.b("group_id", -ownerId) : r;
    }

    @Override
    DocumentAttachment save(String file) throws Exception {
        return new DocumentAttachment(new Document(call("docs.save").c("file", file).executeSync().getJSONObject("doc")));
    }
}
