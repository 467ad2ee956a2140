package com.vk.api.docs;

import com.vk.api.base.Document;
import com.vk.api.base.ListAPIRequest;

/** A page of an owner's documents of a type (0 all). */
public class DocsGet extends ListAPIRequest<Document> {
    public DocsGet(int ownerId, int offset, int count, int type) {
        super("docs.get", Document::new);
        b("owner_id", ownerId);
        b("offset", offset);
        b("count", count);
        b("type", type);
    }
}
