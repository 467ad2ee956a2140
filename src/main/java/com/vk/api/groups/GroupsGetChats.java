/*
 * Requests a page of a community's chats and builds each item through GroupChat's JSON constructor
 * via the list base.
 */
package com.vk.api.groups;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.group.GroupChat;

/** groups.getChats: a page of a community's chats. */
public class GroupsGetChats extends ListAPIRequest<GroupChat> {

    /**
     * count comes before offset in this signature.
     */
    public GroupsGetChats(int groupId, int count, int offset) {
        super("groups.getChats", GroupChat::new);
        b("group_id", groupId);
        b("count", count);
        b("offset", offset);
    }
}
