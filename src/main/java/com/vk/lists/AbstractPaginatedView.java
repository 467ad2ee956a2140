/*
 * Stacks a subclass's content view under a spinner, a DefaultEmptyView and an error text in one
 * FrameLayout. Subclasses create and expose the content view, and apply a linear or grid layout
 * when a LayoutBuilder from createLayoutBuilder is built. Each showX method calls show, which
 * reorders the four views so the chosen one comes first. updateViewsVisibility then keeps only
 * that first view visible. The package attaches a PaginationHelper, which the error text's click
 * uses.
 */
package com.vk.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsaza.lite.R;

/**
 * A list with its loading, empty and error states; one of the four shows at a time. A tap on the
 * error reloads through the attached {@link PaginationHelper}.
 */
public abstract class AbstractPaginatedView extends FrameLayout {

    public enum LayoutType {
        LINEAR, GRID
    }

    /** The number of grid columns for a list width in pixels. */
    public interface SpanCountLookup {
        int getSpanCount(int width);
    }

    /** Sets how the list lays its items out. */
    public class LayoutBuilder {
        private final LayoutType type;
        /**
         * Stays 1 unless setSpanCount changes it, so a builder built directly passes 1 to
         * applyLayout.
         */
        private int spanCount = 1;

        LayoutBuilder(LayoutType type) {
            this.type = type;
        }

        public LayoutBuilder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public void build() {
            // Being an inner class, the builder reaches the applyLayout of the view that created
            // it.
            applyLayout(type, spanCount);
        }
    }

    private final ProgressBar loadingView;
    private final DefaultEmptyView emptyView;
    private final TextView errorView;
    protected PaginationHelper paginationHelper;

    public AbstractPaginatedView(Context context) {
        this(context, null);
    }

    public AbstractPaginatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractPaginatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // createContentView runs inside this constructor, before a subclass's own field
        // initializers, so it must not rely on them. The content view is added first so the
        // overlays lie above it.
        addView(createContentView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new DefaultEmptyView(context);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText(R.string.error);
        errorView.setOnClickListener(v -> {
            if (paginationHelper != null) {
                // With no helper attached the tap does nothing; otherwise the spinner shows before
                // the reload starts.
                showLoading();
                paginationHelper.reload();
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The view starts in the loading state.
        showLoading();
    }

    protected abstract View createContentView(Context context);

    protected abstract View getContentView();

    protected abstract void applyLayout(LayoutType type, int spanCount);

    /** The items shown, when no data info provider says otherwise. */
    protected abstract int getItemCount();

    public LayoutBuilder createLayoutBuilder(LayoutType type) {
        return new LayoutBuilder(type);
    }

    /**
     * Package-private, so only com.vk.lists code attaches the helper.
     */
    void setPaginationHelper(PaginationHelper helper) {
        this.paginationHelper = helper;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getProgressView() {
        return loadingView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showList() {
        show(getContentView());
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View visible) {
        View[] views = {visible, getContentView(), loadingView, emptyView, errorView};
        View[] ordered = new View[4];
        int i = 0;
        for (View v : views) {
            // Keeps the chosen view first and drops its duplicate: for show(emptyView) the order
            // is empty, content, loading, error.
            if (i == 0 || v != visible) ordered[i++] = v;
        }
        updateViewsVisibility(1, ordered);
    }

    /** Shows the first visibleItemsCount views and hides the rest. */
    protected void updateViewsVisibility(int visibleItemsCount, View... views) {
        for (int i = 0; i < views.length; i++) {
            // Hidden views are GONE, so they take no space; with a count of 1 only views[0] is
            // visible.
            views[i].setVisibility(i < visibleItemsCount ? VISIBLE : GONE);
        }
    }
}
