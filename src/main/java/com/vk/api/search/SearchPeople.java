/*
 * Sends users.search and wraps each result, parsed with WallGetSubscriptions.USER, in a
 * SearchProfileItem.
 */
package com.vk.api.search;

import com.vk.api.base.ListAPIRequest;
import com.vk.api.wall.WallGetSubscriptions;
import com.vk.common.items.RecyclerItem;
import com.vk.search.PeopleSearchParams;
import com.vk.search.SearchProfileItem;

/** users.search: users whose name has the query, filtered by the params. */
public class SearchPeople extends ListAPIRequest<RecyclerItem> {
    public SearchPeople(String query, int count, int offset, PeopleSearchParams params) {
        super("users.search", o -> new SearchProfileItem(WallGetSubscriptions.USER.parse(o)));
        c("q", query);
        b("count", count);
        b("offset", offset);
        // Of the params only sex is sent, and a null params throws NullPointerException here.
        b("sex", params.getSex());
    }
}
