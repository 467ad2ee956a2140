package com.vk.newsfeed.presenters;

import android.os.Bundle;

import com.vk.dto.common.data.VKList;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.lists.PaginationHelper;
import com.vk.log.L;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.contracts.EntriesListContract;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A feed list presenter over pages of type T. By default it pages VKList&lt;NewsEntry&gt; by offset
 * ({@link #load}): the first page replaces the entries, later ones add to them. Lists paged by
 * start-from tokens build their own helper and answer {@link #requestNews}.
 */
public abstract class EntriesListPresenter<T> implements EntriesListContract, PaginationHelper.PaginationListener<T>,
        PaginationHelper.PaginationListenerWithStartFrom<T> {
    protected EntriesListContract.View view;
    private PaginationHelper paginationHelper;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected EntriesListPresenter(EntriesListContract.View view) {
        this.view = view;
    }

    /** The request of one page by offset. */
    protected Observable<T> load(int offset, int count) {
        return Observable.error(new UnsupportedOperationException("this list pages by start-from"));
    }

    /** The request of the page that starts from the given token. */
    public Observable<T> requestNews(String from, PaginationHelper helper) {
        return Observable.error(new UnsupportedOperationException("this list pages by offset"));
    }

    @Override
    public void attach(EntriesListFragment view) {
        this.view = view;
    }

    @Override
    public PaginationHelper createPaginationHelper() {
        return view.buildPaginationHelper(PaginationHelper.createWithOffset(this).setPageSize(20));
    }

    /** The helper of the pages loaded now (null before the first page arrives). */
    public PaginationHelper getPaginationHelper() {
        return paginationHelper;
    }

    /** The list counts as empty while it holds no entries; more pages follow while the helper has more. */
    public PaginationHelper.PaginationDataInfoProvider getDataInfoProvider() {
        return new PaginationHelper.PaginationDataInfoProvider() {
            @Override
            public boolean isDataEmpty() {
                return view.getEntriesAdapter().getItemCount() == 0;
            }

            @Override
            public boolean hasNextPage() {
                return paginationHelper != null && paginationHelper.hasMore();
            }
        };
    }

    /** The ref the list's requests are reported under (none by default). */
    public String getRef() {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
    }

    /** Drops the entries shown. */
    public void reset() {
        view.getEntriesAdapter().clear();
    }

    /** Adds entries after those shown; nextFrom is where the page after them starts. */
    public void addEntries(List<? extends NewsEntry> items, String nextFrom) {
        if (paginationHelper != null && nextFrom != null) {
            paginationHelper.setNextFrom(nextFrom);
        }
        view.getEntriesAdapter().addEntries(items);
    }

    @Override
    public Observable<T> loadNext(int offset, PaginationHelper helper) {
        return load(offset, helper.getPageSize());
    }

    @Override
    public Observable<T> loadNext(String startFrom, PaginationHelper helper) {
        return requestNews(startFrom, helper);
    }

    @Override
    public Observable<T> loadFirstPage(PaginationHelper helper, boolean isReload) {
        return load(0, helper.getPageSize());
    }

    @Override
    public void onNewData(Observable<T> observable, boolean isReload, PaginationHelper helper) {
        paginationHelper = helper;
        subscribe(observable, helper.getOffset() == 0, helper);
    }

    /** Shows a page as it arrives (offset lists: a VKList of entries with its total). */
    @SuppressWarnings("unchecked")
    public void subscribe(Observable<T> observable, boolean isFirstPage, PaginationHelper helper) {
        disposables.add(observable.subscribe(data -> {
            VKList<NewsEntry> page = (VKList<NewsEntry>) data;
            helper.setTotalCount(page.total);
            if (isFirstPage) {
                view.getEntriesAdapter().setEntries(page);
            } else {
                view.getEntriesAdapter().addEntries(page);
            }
        }, L::e));
    }
}
