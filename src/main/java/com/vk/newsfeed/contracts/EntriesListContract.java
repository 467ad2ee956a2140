package com.vk.newsfeed.contracts;

import com.vk.lists.PaginationHelper;
import com.vk.newsfeed.EntriesListFragment;

/** The presenter of a feed list screen: it loads the pages of entries into the screen's adapter. */
public interface EntriesListContract {
    /** (Re)binds the presenter to the screen it fills. */
    void attach(EntriesListFragment view);

    /** How the list pages; the screen attaches it to its paginated view. */
    PaginationHelper.Builder createPagination();
}
