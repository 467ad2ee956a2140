package com.vk.wall.g;

import com.vk.lists.PaginationHelper;

/** The comments of a post in any other order: newest first. */
public final class DefaultPaginationDelegate extends PaginationDelegateAdapter {
    public DefaultPaginationDelegate(PaginationHelper pagination) {
        super(pagination);
        setSortKey("desc");
    }
}
