/*
 * Each page is a wall.get call with the postponed filter. The superclass supplies offset and
 * count, and the owner is read from the integer argument "owner_id" on every call.
 */
package com.vk.newsfeed.presenters;

import com.vk.api.newsfeed.NewsEntriesGet;
import com.vk.dto.common.data.VKList;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.newsfeed.EntriesListFragment;

import io.reactivex.Observable;

/** The scheduled (postponed) posts of the wall in the screen's argument "owner_id". */
public class PostponedPostListPresenter extends EntriesListPresenter<VKList<NewsEntry>> {
    public PostponedPostListPresenter(EntriesListFragment view) {
        super(view);
    }

    @Override
    protected Observable<VKList<NewsEntry>> load(int offset, int count) {
        return new NewsEntriesGet("wall.get").b("owner_id", view.getArguments().getInt("owner_id")).c("filter", "postponed")
                .b("offset", offset).b("count", count).toObservable();
    }
}
