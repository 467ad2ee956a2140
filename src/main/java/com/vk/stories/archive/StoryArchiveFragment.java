/*
 * The story archive screen. onCreateView inflates a simple list layout, sets the title and gives
 * the recycler a linear layout. onViewCreated asks the presenter to set up. createPagination puts
 * an archive adapter over the given data set and attaches the pagination to the same list. Because
 * it uses the list, it needs onCreateView to have run. Tapping a story opens the story viewer with
 * all of the presenter's containers, starting at that story. setHasItems switches between the list
 * and the empty view. The presenter is told when the view is destroyed.
 */
package com.vk.stories.archive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dalsaza.lite.R;
import com.vk.common.items.RecyclerItem;
import com.vk.core.fragments.FragmentImpl;
import com.vk.lists.AbstractPaginatedView;
import com.vk.lists.ListDataSet;
import com.vk.lists.PaginationHelper;
import com.vk.lists.PaginationHelperExt;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.navigation.Navigator;
import com.vk.stories.view.StoryViewFragment;

/** The signed-in user's story archive: a header, then the stories by day; a story opens the viewer over the days. */
public class StoryArchiveFragment extends FragmentImpl implements StoryArchiveContract1 {

    public static class Builder extends Navigator {
        public Builder() {
            super(StoryArchiveFragment.class);
        }
    }

    /**
     * The presenter is created with the fragment itself as its view.
     */
    private final StoryArchivePresenter presenter = new StoryArchivePresenter(this);
    private RecyclerPaginatedView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.catalog_simple_list_layout, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.story_archive);
        list = view.findViewById(R.id.catalog_simple_list_recycler);
        list.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR).build();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup runs only once the list view exists.
        presenter.setUp();
    }

    @Override
    public PaginationHelper createPagination(ListDataSet<RecyclerItem> dataSet, PaginationHelper.Builder builder) {
        // A new adapter is set each time pagination is created.
        list.setAdapter(new StoryArchiveAdapter(dataSet, item ->
                new StoryViewFragment.Builder(presenter.getContainers(), item.getStory()).open(requireContext())));
        return PaginationHelperExt.buildAndAttach(builder, list);
    }

    @Override
    public void setHasItems(boolean hasItems) {
        if (hasItems) {
            list.showList();
        } else {
            list.showEmpty();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down before the fragment's own view teardown.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
