/*
 * The base for news search screens. Its list merges a stories block with the entries adapter, and
 * it shows or hides a header and a row of recent-query chips. Clicking a chip hands that chip's
 * query text to the subclass through onTagClicked. Scrolling of the list is reported to
 * onListScrolled, and every bundle passed to setArguments gets no_autoload forced to true.
 */
package com.dalsaza.lite.general.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.vk.core.util.Screen;
import com.vk.dto.discover.RecentSearchQuery;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.lists.SimpleAdapter;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.contracts.NewsSearchContract;
import com.vk.newsfeed.contracts.NewsSearchContract1;
import com.vk.search.adapters.NewsSearchMergeAdapter;
import com.vk.search.adapters.StoryElongatedBlockAdapter;
import com.vk.stories.StoriesController;
import com.dalsaza.lite.ViewUtils;
import com.dalsaza.lite.fragments.FragmentProvider;

import java.util.List;

import me.grishka.appkit.utils.MergeRecyclerAdapter;

public abstract class BaseNewsSearchFragment<P extends NewsSearchContract1> extends EntriesListFragment<P> implements NewsSearchContract {
    /**
     * A single listener is shared by all recent-query children; the query text comes from the view
     * tag that showRecentQueries sets.
     */
    private final View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaseNewsSearchFragment.this.onTagClicked((String) view.getTag());
        }
    };

    private boolean isTablet() {
        FragmentActivity activity = getActivity();
        // A fragment that is not attached to an activity counts as a phone layout.
        return activity != null && Screen.isTablet(activity);
    }

    public void hideHeader() {
        View view = getView();
        if (view != null) {
            // 8 is View.GONE, so the header takes no space; showHeader uses 0, View.VISIBLE.
            ViewUtils.setVisibility(view.findViewById(R.id.news_search_header), 8);
        }
    }

    public void showHeader() {
        View view = getView();
        if (view != null) {
            ViewUtils.setVisibility(view.findViewById(R.id.news_search_header), 0);
        }
    }

    @Override
    public SimpleAdapter<?, RecyclerView.ViewHolder> createAdapter() {
        // The stories block is added before the entries adapter, so it appears above the entries.
        // It is built from the presenter's stories and ref as they stand when the adapter is
        // created.
        MergeRecyclerAdapter adapter = new NewsSearchMergeAdapter(isTablet());
        adapter.a(new StoryElongatedBlockAdapter(((NewsSearchContract1) getPresenter()).getStories(), true, StoriesController.SourceType.SEARCH_STORY_LIST, ((NewsSearchContract1) getPresenter()).getRef(), new FragmentProvider(this)));
        adapter.a((RecyclerView.Adapter<?>) getEntriesAdapter());
        return (SimpleAdapter) adapter;
    }

    public String getSearchQuery() {
        return ((NewsSearchContract1) getPresenter()).getQuery();
    }

    public void showRecentQueries(@Nullable List<RecentSearchQuery> list) {
        View view = getView();
        // Nothing happens when the view or the list is null; an empty list hides every query
        // child.
        if (view != null && list != null) {
            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.news_search_recents);
            if (viewGroup != null) {
                int size = list.size();
                int childCount = viewGroup.getChildCount();
                // The first child is skipped; the following ones show the queries in order.
                for (int i = 1; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt != null) {
                        // Child i shows query i - 1, and children past the end of the list are
                        // hidden. Example: with four children and two queries, children 1 and 2
                        // show queries 0 and 1, and child 3 is hidden.
                        int i2 = i - 1;
                        if (i2 < size) {
                            String text = list.get(i2).getText();
                            childAt.setTag(text);
                            childAt.setOnClickListener(this.tagClickListener);
                            TextView textView = (TextView) childAt.findViewById(R.id.news_search_recent_text);
                            if (textView != null) {
                                textView.setText(text);
                            }
                            // A query whose text is empty keeps its slot but is hidden.
                            childAt.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
                        } else {
                            childAt.setVisibility(8);
                        }
                    }
                }
            }
        }
    }

    public abstract void onTagClicked(String str);

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        RecyclerPaginatedView paginatedView = getPaginatedView();
        if (paginatedView != null) {
            paginatedView.setSwipeRefreshEnabled(true);
            RecyclerView recyclerView = paginatedView.getRecyclerView();
            if (recyclerView != null) {
                // A fresh listener is added for each created view, so its flag never carries over
                // from an earlier view.
                recyclerView.addOnScrollListener(new LoadMoreScrollListener());
            }
        }
        return onCreateView;
    }

    @Override
    public void setArguments(Bundle bundle) {
        // The caller's bundle is changed in place and must not be null; no_autoload is set to true
        // before the base class stores the bundle.
        bundle.putBoolean("no_autoload", true);
        super.setArguments(bundle);
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        /**
         * True from any change to a non-idle scroll state until the next onScrolled callback.
         */
        private boolean scrolling;

        private LoadMoreScrollListener() {
            this.scrolling = false;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so both dragging and settling arm the flag.
            this.scrolling = i != 0;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            // Reports at most once per change to a non-idle state. A drag followed by a fling
            // yields two reports, while the many onScrolled calls within one state produce only
            // one.
            if (this.scrolling) {
                this.scrolling = false;
                ((NewsSearchContract) BaseNewsSearchFragment.this).onListScrolled();
            }
        }
    }
}
