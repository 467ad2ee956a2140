package com.vk.newsfeed.presenters;

import com.vk.dto.common.data.VKList;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.lists.PaginationHelper;
import com.vk.log.L;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.contracts.EntriesListContract;

import io.reactivex.Observable;

/** A feed list presenter that pages by offset: the first page replaces the entries, later ones add to them. */
public abstract class EntriesListPresenter implements EntriesListContract, PaginationHelper.PaginationListener<VKList<NewsEntry>> {
    protected EntriesListFragment view;

    protected EntriesListPresenter(EntriesListFragment view) {
        this.view = view;
    }

    /** The request of one page. */
    protected abstract Observable<VKList<NewsEntry>> load(int offset, int count);

    @Override
    public void attach(EntriesListFragment view) {
        this.view = view;
    }

    @Override
    public PaginationHelper.Builder createPagination() {
        return PaginationHelper.createWithOffset(this).setPageSize(20);
    }

    @Override
    public Observable<VKList<NewsEntry>> loadNext(int offset, PaginationHelper helper) {
        return load(offset, helper.getPageSize());
    }

    @Override
    public Observable<VKList<NewsEntry>> loadFirstPage(PaginationHelper helper, boolean isReload) {
        return load(0, helper.getPageSize());
    }

    @Override
    public void onNewData(Observable<VKList<NewsEntry>> observable, boolean isReload, PaginationHelper helper) {
        boolean first = helper.getOffset() == 0;
        observable.subscribe(page -> {
            helper.setTotalCount(page.total);
            if (first) {
                view.getEntriesAdapter().setEntries(page);
            } else {
                view.getEntriesAdapter().addEntries(page);
            }
        }, L::e);
    }
}
