package com.vk.api.groups;

import com.vk.api.base.BooleanApiRequest;

/** groups.join: the user joins the group (notSure: "maybe" for an event). */
public class GroupsJoin extends BooleanApiRequest {
    public GroupsJoin(int groupId, boolean notSure) {
        super("groups.join");
        b("group_id", groupId);
        b("not_sure", notSure ? 1 : 0);
    }
}
