package com.vk.newsfeed.contracts;

import android.os.Bundle;

import com.vk.lists.PaginationHelper;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.adapters.PostDisplayItemsAdapter;

/** The presenter of a feed list screen: it loads the pages of entries into the screen's adapter. */
public interface EntriesListContract {
    /** (Re)binds the presenter to the screen it fills. */
    void attach(EntriesListFragment view);

    /** Makes the list's paging and has the screen attach it ({@link View#buildPaginationHelper}). */
    PaginationHelper createPaginationHelper();

    /** The screen's view is gone: drop what still delivers into it. */
    void onDestroyView();

    /** The screen a feed list presenter fills. */
    interface View {
        PostDisplayItemsAdapter getEntriesAdapter();

        Bundle getArguments();

        /** Builds the paging, attaches it to the list (dropping the previous one) and returns it. */
        PaginationHelper buildPaginationHelper(PaginationHelper.Builder builder);
    }
}
