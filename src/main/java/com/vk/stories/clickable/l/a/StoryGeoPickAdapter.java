/*
 * Turns a list of recycler items into rows for picking a place: place rows and a search row, both
 * wired to one Callbacks object, plus plain empty rows. The adapter keeps the search holder it
 * created most recently so that setSearchQuery can push text into it. Queries sent before any
 * search row has been created are dropped.
 */
package com.vk.stories.clickable.l.a;

import android.view.View;

import com.dalsaza.lite.R;
import com.vk.common.adapter.BaseItemAdapter;
import com.vk.common.adapter.BaseItemHolder;
import com.vk.common.items.RecyclerItem;
import com.vk.lists.ListDataSet;
import com.vk.stories.clickable.dialogs.geo.holders.StoryGeoPlaceHolder;
import com.vk.stories.clickable.dialogs.geo.holders.StoryGeoSearchHolder;

public final class StoryGeoPickAdapter extends BaseItemAdapter<RecyclerItem> {
    /**
     * Set only in createHolder. It points at the latest search holder made, not at whichever one
     * is on screen.
     */
    private StoryGeoSearchHolder searchHolder;
    private final Callbacks listener;

    /**
     * Joins both row listeners so that one object can serve place rows and the search row.
     */
    public interface Callbacks extends StoryGeoPlaceHolder.PlaceSelectionListener, StoryGeoSearchHolder.SearchListener {
    }

    public StoryGeoPickAdapter(ListDataSet<RecyclerItem> dataSet, Callbacks listener) {
        super(dataSet, false);
        this.listener = listener;
    }

    // viewType values are layout resource ids
    @Override
    protected BaseItemHolder<? extends RecyclerItem> createHolder(View view, int viewType) {
        switch (viewType) {
            case R.layout.story_geo_place_item:
                return new StoryGeoPlaceHolder(view, this.listener);
            case R.layout.story_geo_search_item:
                // The search holder is stored so that setSearchQuery can reach it later.
                this.searchHolder = new StoryGeoSearchHolder(view, this.listener);
                return this.searchHolder;
            case R.layout.story_geo_empty_item:
                return new BaseItemHolder.SimpleHolder(view);
            default:
                // Any layout id other than the three above is rejected with an exception, so it
                // never gets a silent empty row.
                throw new IllegalStateException("Unsupported viewType in StoryArchiveAdapter = " + viewType);
        }
    }

    public final void setSearchQuery(String query) {
        StoryGeoSearchHolder storyGeoSearchHolder = this.searchHolder;
        // Nothing to update until a search row has been bound once.
        if (storyGeoSearchHolder == null) {
            return;
        }
        storyGeoSearchHolder.setQuery(query);
    }
}
