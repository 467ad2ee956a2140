package com.vk.wall.g;

import com.vk.lists.PaginationHelper;

/** The comments of a post in wall order: oldest first. */
public final class WallPaginationDelegate extends PaginationDelegateAdapter {
    public WallPaginationDelegate(PaginationHelper pagination) {
        super(pagination);
        setSortKey("asc");
    }
}
