/*
 * Sends groups.search and turns each result into a SearchProfileItem around a UserProfile that
 * holds only the community's id and name.
 */
package com.vk.api.search;

import com.vk.api.base.ListAPIRequest;
import com.vk.common.items.RecyclerItem;
import com.vk.dto.user.UserProfile;
import com.vk.search.GroupsSearchParams;
import com.vk.search.SearchProfileItem;

/** groups.search: communities whose name has the query, filtered by the params. */
public class SearchGroups extends ListAPIRequest<RecyclerItem> {
    public SearchGroups(String query, int count, int offset, GroupsSearchParams params) {
        super("groups.search", o -> {
            UserProfile group = new UserProfile();
            // The id is negated, so a community with id 42 is stored as uid -42.
            group.uid = -o.getInt("id");
            group.fullName = o.optString("name");
            return new SearchProfileItem(group);
        });
        c("q", query);
        b("count", count);
        b("offset", offset);
        // Of the params only the type is sent, and a null params throws NullPointerException here.
        c("type", params.getType());
    }
}
