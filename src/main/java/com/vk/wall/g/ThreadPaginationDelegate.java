package com.vk.wall.g;

import com.vk.lists.PaginationHelper;

/** The replies of one comment, oldest first. */
public final class ThreadPaginationDelegate extends PaginationDelegateAdapter {
    public ThreadPaginationDelegate(PaginationHelper pagination) {
        super(pagination);
        setSortKey("asc");
    }
}
