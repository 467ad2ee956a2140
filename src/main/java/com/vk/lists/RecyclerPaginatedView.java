/*
 * Builds the content as a RecyclerView inside a SwipeRefreshLayout and connects both to the
 * pagination helper. Scrolling reports the last visible position and the item count to it, and a
 * pull to refresh calls its reload. The helper answers through showList, showEmpty and showError,
 * each of which stops the refresh spinner before the base view switches state. A layout change
 * replaces the layout manager, so grid settings apply only to the manager current when they are
 * set.
 */
package com.vk.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A paginated list shown by a RecyclerView; scrolling near its end asks for the next page, and a pull
 * from the top (while enabled) reloads it.
 */
public class RecyclerPaginatedView extends AbstractPaginatedView {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView.OnScrollListener pagingScrollListener;
    private View.OnLayoutChangeListener spanCountListener;

    public RecyclerPaginatedView(Context context) {
        super(context);
    }

    public RecyclerPaginatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerPaginatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected RecyclerView createRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    @Override
    protected View createContentView(Context context) {
        // A subclass may supply its own RecyclerView through createRecyclerView; it starts with a
        // vertical linear layout.
        recyclerView = createRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids report here too. The
                // helper asks for the next page once the last visible position reaches itemCount -
                // 1 - preloadCount: with 30 items and a preload count of 10, that is from position
                // 19 on.
                if (paginationHelper != null && lm instanceof LinearLayoutManager) {
                    paginationHelper.onScrolled(((LinearLayoutManager) lm).findLastVisibleItemPosition(), lm.getItemCount());
                }
            }
        });
        swipeRefresh = new SwipeRefreshLayout(context);
        swipeRefresh.addView(recyclerView);
        swipeRefresh.setOnRefreshListener(() -> {
            if (paginationHelper != null) {
                paginationHelper.reload();
            } else {
                // With no helper nothing would stop the spinner later, so it is stopped at once.
                // With a helper, the reload's result reaches one of the show methods below, which
                // stop it.
                swipeRefresh.setRefreshing(false);
            }
        });
        return swipeRefresh;
    }

    @Override
    protected View getContentView() {
        return swipeRefresh;
    }

    @Override
    public void showList() {
        swipeRefresh.setRefreshing(false);
        super.showList();
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        super.showEmpty();
    }

    @Override
    public void showError() {
        swipeRefresh.setRefreshing(false);
        super.showError();
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        swipeRefresh.setEnabled(enabled);
    }

    @Override
    protected void applyLayout(LayoutType type, int spanCount) {
        // A new manager each time, so a span size lookup set before this call is not carried over
        // to the new grid.
        recyclerView.setLayoutManager(type == LayoutType.GRID
                ? new GridLayoutManager(getContext(), spanCount) : new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getItemCount() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // No adapter counts as no items; the pagination helper reads this count to pick the empty
        // state when it has no data info provider.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void setOnScrollListener(PagingOnScrollListener listener) {
        // Replaces the previous listener, so at most one listener set through this method is
        // attached.
        recyclerView.removeOnScrollListener(pagingScrollListener);
        recyclerView.addOnScrollListener(pagingScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                    // The visible count is inclusive: first 4 and last 9 give 6.
                    listener.onScrolled(first, last - first + 1, lm.getItemCount(), dx, dy);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** A grid takes its column count from the lookup whenever the list is laid out. */
    public void setSpanCountLookup(SpanCountLookup lookup) {
        recyclerView.removeOnLayoutChangeListener(spanCountListener);
        recyclerView.addOnLayoutChangeListener(spanCountListener = (v, l, t, r, b, ol, ot, or, ob) -> {
            // The width is r - l. A zero width is skipped, and the span is at least 1, so a lookup
            // returning 0 gives one column. Nothing happens while the manager is not a grid.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager && r - l > 0) {
                ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(Math.max(1, lookup.getSpanCount(r - l)));
            }
        });
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup lookup) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(lookup);
        }
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Each call adds another decoration; earlier ones stay.
        recyclerView.addItemDecoration(decoration);
    }
}
