package com.vk.lists;

/** Scroll of a paged list: first visible position, visible and total item counts, and the shift. */
public interface PagingOnScrollListener {
    void onScrolled(int firstVisible, int visibleCount, int totalCount, int dx, int dy);
}
