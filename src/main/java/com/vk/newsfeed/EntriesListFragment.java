/*
 * Builds a feed list screen in code and wires it to a presenter that is created on first use. The
 * view is a vertical LinearLayout holding three things: a toolbar titled from the TITLE argument,
 * a hidden search header with three recent-query chips, and a RecyclerPaginatedView that fills the
 * rest of the height. loadEntries asks the presenter for paging, and by the contract the presenter
 * hands a builder back to buildPaginationHelper, which attaches the helper to the list and keeps
 * it. onDestroyView tells the presenter and releases that helper, so a recreated view starts with
 * fresh paging.
 */
package com.vk.newsfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.vk.core.fragments.FragmentImpl;
import com.vk.core.ui.tracking.UiTracker;
import com.vk.core.ui.tracking.UiTrackingScreen;
import com.vk.libvideo.autoplay.VideoRecyclerViewHelper;
import com.vk.lists.PaginationHelper;
import com.vk.lists.PaginationHelperExt;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.lists.SimpleAdapter;
import com.vk.navigation.NavigatorKeys;
import com.vk.newsfeed.adapters.PostDisplayItemsAdapter;
import com.vk.newsfeed.contracts.EntriesListContract;

/**
 * A feed list screen: a toolbar, a (hidden) header of recent search queries, and the paged entries
 * its presenter loads. The first page loads when the view is made, unless the argument
 * "no_autoload" is set; then {@link #loadEntries()} starts it.
 */
public abstract class EntriesListFragment<P extends EntriesListContract> extends FragmentImpl implements EntriesListContract.View {
    private static final int RECENT_QUERIES = 3;
    private final PostDisplayItemsAdapter entriesAdapter = new PostDisplayItemsAdapter();
    private P presenter;
    private Toolbar toolbar;
    private RecyclerPaginatedView paginatedView;
    private VideoRecyclerViewHelper videoHelper;
    private PaginationHelper pagination;

    protected abstract P createPresenter();

    /**
     * createPresenter runs once, on first use, and the result is never cleared. Views recreated
     * after onDestroyView therefore share one presenter.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    public PostDisplayItemsAdapter getEntriesAdapter() {
        return entriesAdapter;
    }

    /** The adapter of the list: the entries, unless a subclass adds more around them. */
    public SimpleAdapter<?, RecyclerView.ViewHolder> createAdapter() {
        // This is the default. A subclass that overrides it still has getEntriesAdapter return
        // this same entries adapter, which the presenter fills.
        return entriesAdapter;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public RecyclerPaginatedView getPaginatedView() {
        return paginatedView;
    }

    public RecyclerView getRecyclerView() {
        // Null until onCreateView has run.
        return paginatedView != null ? paginatedView.getRecyclerView() : null;
    }

    public VideoRecyclerViewHelper getVideoRecyclerViewHelper() {
        return videoHelper;
    }

    public void fillTrackingScreen(UiTrackingScreen screen) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(context);
        Bundle args = getArguments();
        // A missing bundle or a missing title leaves the toolbar without a title.
        if (args != null && args.getCharSequence(NavigatorKeys.TITLE) != null) {
            toolbar.setTitle(args.getCharSequence(NavigatorKeys.TITLE));
        }
        root.addView(toolbar);
        LinearLayout header = new LinearLayout(context);
        header.setId(R.id.news_search_header);
        // Starts as GONE, so the search header takes no space until some code shows it.
        header.setVisibility(View.GONE);
        LinearLayout recents = new LinearLayout(context);
        recents.setId(R.id.news_search_recents);
        TextView recentsTitle = new TextView(context);
        recentsTitle.setText(R.string.news_search_recent);
        recents.addView(recentsTitle);
        // Adds RECENT_QUERIES (3) hidden chips. Each chip's TextView gets the same id, so a lookup
        // by that id must start from the chip itself, or it only ever finds the first one.
        for (int i = 0; i < RECENT_QUERIES; i++) {
            LinearLayout chip = new LinearLayout(context);
            TextView text = new TextView(context);
            text.setId(R.id.news_search_recent_text);
            chip.addView(text);
            chip.setVisibility(View.GONE);
            recents.addView(chip);
        }
        header.addView(recents);
        root.addView(header);
        paginatedView = new RecyclerPaginatedView(context);
        paginatedView.setSwipeRefreshEnabled(false);
        paginatedView.setAdapter(createAdapter());
        videoHelper = new VideoRecyclerViewHelper(paginatedView.getRecyclerView());
        // Width -1 (MATCH_PARENT), height 0 with weight 1, so the list takes whatever height the
        // toolbar and header leave.
        root.addView(paginatedView, new LinearLayout.LayoutParams(-1, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads unless no_autoload is true. A fragment with no arguments at all also loads.
        if (getArguments() == null || !getArguments().getBoolean("no_autoload")) {
            loadEntries();
        }
    }

    /** Loads the list from its first page. */
    public void loadEntries() {
        getPresenter().createPaginationHelper();
    }

    @Override
    public PaginationHelper buildPaginationHelper(PaginationHelper.Builder builder) {
        // A second load releases the previous helper before attaching the new one, so only one
        // helper drives the list.
        if (pagination != null) {
            pagination.release();
        }
        pagination = PaginationHelperExt.buildAndAttach(builder, paginatedView);
        return pagination;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new tracking screen is made on each resume. fillTrackingScreen is empty here and lets
        // a subclass describe the screen before UiTracker reports it.
        UiTrackingScreen screen = new UiTrackingScreen();
        fillTrackingScreen(screen);
        UiTracker.INSTANCE.onScreenShown(screen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter first drops what still delivers into the old view. Then the helper is
        // released and set to null, so a later buildPaginationHelper has nothing to release.
        getPresenter().onDestroyView();
        if (pagination != null) {
            pagination.release();
            pagination = null;
        }
    }
}
