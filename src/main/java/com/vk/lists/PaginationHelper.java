package com.vk.lists;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads a list page by page into an {@link AbstractPaginatedView}: the first page when attached or
 * reloaded, the next one when the list is scrolled near its end while more pages are known to exist.
 * The listener makes each page's request and consumes it; it tells the helper what is left with
 * {@link #setTotalCount} (pages by offset) or {@link #setNextFrom} (pages by a start-from token).
 */
public class PaginationHelper {

    /** Pages addressed by an offset. */
    public interface PaginationListener<T> {
        Observable<T> loadNext(int offset, PaginationHelper helper);

        Observable<T> loadFirstPage(PaginationHelper helper, boolean isReload);

        void onNewData(Observable<T> observable, boolean isReload, PaginationHelper helper);
    }

    /** Pages addressed by the start-from token the previous page gave. */
    public interface PaginationListenerWithStartFrom<T> {
        Observable<T> loadNext(String startFrom, PaginationHelper helper);

        Observable<T> loadFirstPage(PaginationHelper helper, boolean isReload);

        void onNewData(Observable<T> observable, boolean isReload, PaginationHelper helper);
    }

    /** Tells the helper whether the list shown is empty. */
    public interface PaginationDataInfoProvider {
        boolean isDataEmpty();

        boolean hasNextPage();
    }

    public static Builder createWithOffset(PaginationListener<?> listener) {
        return new Builder(listener, null);
    }

    public static Builder createWithStartFrom(PaginationListenerWithStartFrom<?> listener) {
        return new Builder(null, listener);
    }

    public static class Builder {
        private final PaginationListener<?> offsetListener;
        private final PaginationListenerWithStartFrom<?> startFromListener;
        private int pageSize = 30;
        private int preloadCount = 10;
        private PaginationDataInfoProvider dataInfoProvider;
        private long reloadOnBindDelay;

        Builder(PaginationListener<?> offsetListener, PaginationListenerWithStartFrom<?> startFromListener) {
            this.offsetListener = offsetListener;
            this.startFromListener = startFromListener;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setPreloadCount(int preloadCount) {
            this.preloadCount = preloadCount;
            return this;
        }

        public Builder setDataInfoProvider(PaginationDataInfoProvider provider) {
            this.dataInfoProvider = provider;
            return this;
        }

        /** The first page is asked for this long after the view is attached. */
        public Builder setReloadOnBindDelay(long delayMs) {
            this.reloadOnBindDelay = delayMs;
            return this;
        }

        public PaginationHelper build() {
            return new PaginationHelper(this);
        }
    }

    private final Builder config;
    private AbstractPaginatedView view;
    private int offset;
    private int totalCount = -1;
    private String nextFrom;
    private boolean loading;
    private boolean more = true;

    private PaginationHelper(Builder config) {
        this.config = config;
    }

    public int getPageSize() {
        return config.pageSize;
    }

    /** How many items the pages loaded so far asked for. */
    public int getOffset() {
        return offset;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getNextFrom() {
        return nextFrom;
    }

    public void setNextFrom(String nextFrom) {
        this.nextFrom = nextFrom;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Set false when the list knows no page follows (start-from lists: even with a next token). */
    public void setHasMore(boolean more) {
        this.more = more;
    }

    public boolean hasMore() {
        if (config.startFromListener != null) {
            return more && nextFrom != null && !nextFrom.isEmpty() && !"0".equals(nextFrom);
        }
        return more && offset < totalCount;
    }

    /** Shows the list in the view and loads the first page. */
    public void attach(AbstractPaginatedView view) {
        this.view = view;
        view.setPaginationHelper(this);
        if (config.reloadOnBindDelay > 0) {
            view.showLoading();
            view.postDelayed(() -> {
                if (this.view == view) {
                    loadFirst(false);
                }
            }, config.reloadOnBindDelay);
        } else {
            loadFirst(false);
        }
    }

    public void reload() {
        loadFirst(true);
    }

    public void release() {
        if (view != null) {
            view.setPaginationHelper(null);
            view = null;
        }
    }

    /** Called by the view as it scrolls: the next page comes once the end is near. */
    void onScrolled(int lastVisiblePosition, int itemCount) {
        if (!loading && hasMore() && lastVisiblePosition >= itemCount - 1 - config.preloadCount) {
            loading = true;
            if (config.startFromListener != null) {
                deliver(config.startFromListener, config.startFromListener.loadNext(nextFrom, this), false, false);
            } else {
                deliver(config.offsetListener, config.offsetListener.loadNext(offset, this), false, false);
            }
        }
    }

    private void loadFirst(boolean isReload) {
        offset = 0;
        totalCount = -1;
        nextFrom = null;
        more = true;
        loading = true;
        if (view != null && !isReload) {
            view.showLoading();
        }
        if (config.startFromListener != null) {
            deliver(config.startFromListener, config.startFromListener.loadFirstPage(this, isReload), true, isReload);
        } else {
            deliver(config.offsetListener, config.offsetListener.loadFirstPage(this, isReload), true, isReload);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Object listener, Observable page, boolean first, boolean isReload) {
        Observable wrapped = page.observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(x -> {
                    offset += config.pageSize;
                    loading = false;
                    showData();
                })
                .doOnError(e -> {
                    loading = false;
                    if (first && view != null) {
                        view.showError();
                    }
                });
        if (listener instanceof PaginationListener) {
            ((PaginationListener) listener).onNewData(wrapped, isReload, this);
        } else {
            ((PaginationListenerWithStartFrom) listener).onNewData(wrapped, isReload, this);
        }
    }

    private void showData() {
        if (view == null) {
            return;
        }
        boolean empty = config.dataInfoProvider != null ? config.dataInfoProvider.isDataEmpty() : view.getItemCount() == 0;
        if (empty) {
            view.showEmpty();
        } else {
            view.showList();
        }
    }
}
