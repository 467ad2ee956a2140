package com.vk.api.groups;

import com.vk.api.base.BooleanApiRequest;

/** groups.isMember: whether the user is in the group. */
public class GroupsIsMember extends BooleanApiRequest {
    public GroupsIsMember(int groupId, int userId) {
        super("groups.isMember");
        b("group_id", groupId);
        b("user_id", userId);
    }
}
