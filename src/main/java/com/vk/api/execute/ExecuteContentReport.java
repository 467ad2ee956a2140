package com.vk.api.execute;

import com.vk.api.base.BooleanApiRequest;

/** Reports an item (post, comment, photo ...) of an owner for one of the reason codes. */
public class ExecuteContentReport extends BooleanApiRequest {
    public ExecuteContentReport(int ownerId, int itemId, String type, String refer, int reason, String trackCode) {
        super("execute.contentReport");
        b("owner_id", ownerId);
        b("item_id", itemId);
        c("type", type);
        c("ref", refer);
        b("reason", reason);
        c("track_code", trackCode);
    }
}
