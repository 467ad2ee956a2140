/*
 * Lists a community's events through the list base, keeping only each item's id and name in a
 * fresh Group.
 */
package com.vk.api.groups;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.group.Group;

/** groups.getEvents: a page of the events a community holds. */
public class GroupsGetEvents extends ListAPIRequest<Group> {

    public GroupsGetEvents(int groupId, int offset, int count) {
        super("groups.getEvents", o -> {
            Group g = new Group();
            // A missing id reads as 0 and a missing name reads as empty.
            g.id = o.optInt("id");
            g.name = o.optString("name");
            return g;
        });
        b("group_id", groupId);
        b("offset", offset);
        b("count", count);
    }
}
