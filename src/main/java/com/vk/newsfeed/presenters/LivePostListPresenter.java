/*
 * Each page first waits briefly for one device location from the contract, then asks
 * video.getLiveStreams for the screen's category at the given offset and count, adding coordinates
 * only when a location came. The superclass calls load and onNewData, and a reload's stream is
 * wrapped so that the scroll follows the page.
 */
package com.vk.newsfeed.presenters;

import android.location.Location;

import com.dalsaza.lite.fragments.lives.LivesPostListFragment;
import com.vk.api.newsfeed.NewsEntriesGet;
import com.vk.dto.common.data.VKList;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.video.StreamFilterItem;
import com.vk.lists.PaginationHelper;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.contracts.LivePostListContract;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Live stream posts of the screen's category (video.getLiveStreams); with a device location the
 * streams near it come too. A reload shows the list from its top.
 */
public class LivePostListPresenter extends EntriesListPresenter<VKList<NewsEntry>> implements LivePostListContract.Presenter {
    private final LivePostListContract contract;
    private boolean active;

    public LivePostListPresenter(LivePostListContract view) {
        // The superclass gets null when the contract is not an EntriesListFragment; the contract
        // is kept separately for location and scrolling.
        super(view instanceof EntriesListFragment ? (EntriesListFragment) view : null);
        this.contract = view;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean shouldAutoPlay() {
        // False until setActive is first called.
        return active;
    }

    @Override
    protected Observable<VKList<NewsEntry>> load(int offset, int count) {
        StreamFilterItem filter = view.getArguments() != null ? view.getArguments().getParcelable(LivesPostListFragment.FILTER_KEY) : null;
        // take(1) keeps the first location. If none arrives within two seconds, the timeout
        // switches to an empty stream, so toList yields an empty list rather than an error.
        return contract.getLocationStream().take(1).timeout(2, TimeUnit.SECONDS, Observable.empty()).toList().toObservable()
                .flatMap((List<Location> fix) -> {
                    NewsEntriesGet request = new NewsEntriesGet("video.getLiveStreams");
                    request.c("category", filter != null ? filter.category : "all").b("offset", offset).b("count", count);
                    if (!fix.isEmpty()) {
                        request.c("latitude", String.valueOf(fix.get(0).getLatitude())).c("longitude", String.valueOf(fix.get(0).getLongitude()));
                    }
                    return request.toObservable();
                });
    }

    @Override
    public void onNewData(Observable<VKList<NewsEntry>> observable, boolean isReload, PaginationHelper helper) {
        // doAfterNext scrolls only after each page has reached the superclass's subscriber; pages
        // that are not reloads pass through as they are.
        super.onNewData(isReload ? observable.doAfterNext(page -> contract.scrollListToTop()) : observable, isReload, helper);
    }
}
