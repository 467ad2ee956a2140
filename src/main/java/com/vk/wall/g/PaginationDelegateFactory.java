/*
 * Picks a pagination delegate from the comments view's type and the sort mode, through the single
 * shared INSTANCE.
 */
package com.vk.wall.g;

import com.vk.lists.PaginationHelper;
import com.vk.wall.CommentsListView;
import com.vk.wall.post.PostViewFragment;
import com.vk.wall.thread.CommentThreadFragment;

public final class PaginationDelegateFactory {
    public static final PaginationDelegateFactory INSTANCE = new PaginationDelegateFactory();

    private PaginationDelegateFactory() {
    }

    /**
     * A CommentThreadFragment gets ThreadPaginationDelegate whatever the sort mode. A
     * PostViewFragment, including DiscoverPostViewFragment, gets WallPaginationDelegate for
     * sortMode 0 and DefaultPaginationDelegate for any other value, such as 1. Any other view type
     * throws IllegalArgumentException naming its simple class name.
     */
    public final PaginationDelegate create(int sortMode, CommentsListView<?> view, PaginationHelper pagination) {
        PaginationDelegateAdapter walletList;
        if (view instanceof CommentThreadFragment) {
            walletList = new ThreadPaginationDelegate(pagination);
        } else if (view instanceof PostViewFragment) {
            if (sortMode != 0) {
                walletList = new DefaultPaginationDelegate(pagination);
            } else {
                walletList = new WallPaginationDelegate(pagination);
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Unsupported view type: ");
            sb.append(view.getClass().getSimpleName());
            throw new IllegalArgumentException(sb.toString());
        }
        return walletList;
    }
}
