package com.vk.api.status;

import com.vk.api.base.BooleanApiRequest;

/** Sets the signed-in user's status text, or a community's when groupId is not 0. */
public class StatusSet extends BooleanApiRequest {
    public StatusSet(String text, int groupId) {
        super("status.set");
        c("text", text);
        if (groupId != 0) {
            b("group_id", groupId);
        }
    }
}
