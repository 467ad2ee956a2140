package com.vk.api.docs;

import com.vk.api.base.BooleanApiRequest;

import org.json.JSONObject;

/** Adds someone else's document to the user's documents; the reply is the new document's id. */
public class DocsAdd extends BooleanApiRequest {
    public DocsAdd(int ownerId, int docId, String accessKey) {
        super("docs.add");
        b("owner_id", ownerId);
        b("doc_id", docId);
        if (accessKey != null) {
            c("access_key", accessKey);
        }
    }

    @Override
    public Boolean a(JSONObject reply) {
        return reply.optInt("response") > 0;
    }
}
