/*
 * A query drives three things: it is stored among the recents, its stories are fetched into a
 * shared list and the adapter is refreshed, and the entries fragment starts paging, with each page
 * requested through load. The cursor that the API returns is kept in nextFrom and passed to the
 * pagination helper when the page arrives. onNewData decides per subscription whether a page
 * replaces or extends the adapter's entries. The fragment can be swapped through attach, and both
 * requests are disposed in onDestroyView.
 */
package com.vk.newsfeed.presenters;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.api.base.ListAPIRequest;
import com.vk.api.newsfeed.NewsEntriesGet;
import com.vk.core.preference.Preference;
import com.vk.dto.common.data.VKList;
import com.vk.dto.discover.RecentSearchQuery;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.lists.PaginationHelper;
import com.vk.log.L;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.contracts.NewsSearchContract;
import com.vk.newsfeed.contracts.NewsSearchContract1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * News search (newsfeed.search, paged by next_from) with the stories found for the query
 * (stories.search). The last three queries are kept; an empty query shows them in the header.
 */
public class NewsSearchPresenter implements NewsSearchContract1, PaginationHelper.PaginationListenerWithStartFrom<VKList<NewsEntry>> {
    private static final String PREFS = "news_search";
    private static final int MAX_RECENTS = 3;
    private final List<StoryEntry> stories = new ArrayList<>();
    private EntriesListFragment view;
    private String query = "";
    /**
     * Written in load's doOnNext and read by onNewData's subscriber; volatile makes the write
     * visible if those run on different threads.
     */
    private volatile String nextFrom;
    private Disposable storiesRequest, pageRequest;

    public NewsSearchPresenter(EntriesListFragment view) {
        this.view = view;
    }

    @Override
    public void attach(EntriesListFragment view) {
        this.view = view;
    }

    @Override
    public PaginationHelper createPaginationHelper() {
        // Pages by start_from cursor, 20 entries a page.
        return view.buildPaginationHelper(PaginationHelper.createWithStartFrom(this).setPageSize(20));
    }

    @Override
    public void onDestroyView() {
        if (storiesRequest != null) {
            storiesRequest.dispose();
        }
        if (pageRequest != null) {
            pageRequest.dispose();
        }
    }

    @Override
    public List<StoryEntry> getStories() {
        return stories;
    }

    @Override
    public String getRef() {
        return "news_search";
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void search(String q) {
        // Null becomes empty, and "  cats " becomes "cats".
        query = q == null ? "" : q.trim();
        NewsSearchContract screen = (NewsSearchContract) view;
        // Stories of the earlier query are dropped and its request disposed, so a late answer
        // cannot add them to the new list.
        stories.clear();
        if (storiesRequest != null) {
            storiesRequest.dispose();
        }
        // An empty query sends no request and is not remembered; the list empties and the recents
        // header shows instead.
        if (query.isEmpty()) {
            view.getEntriesAdapter().clear();
            notifyList();
            screen.showRecentQueries(recents());
            screen.showHeader();
            return;
        }
        remember(query);
        screen.hideHeader();
        storiesRequest = new ListAPIRequest<StoryEntry>("stories.search", o -> {
            StoryEntry story = new StoryEntry();
            story.id = o.getInt("id");
            story.ownerId = o.getInt("owner_id");
            return story;
        }).c("q", query).toUiObservable().subscribe(found -> {
            stories.addAll(found);
            notifyList();
        }, L::e);
        view.loadEntries();
    }

    private void notifyList() {
        RecyclerView list = view.getRecyclerView();
        // Before the list or its adapter exists there is nothing to refresh.
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    private List<RecentSearchQuery> recents() {
        List<RecentSearchQuery> list = new ArrayList<>();
        // Recents are one preference string joined by newlines; empty parts are skipped.
        for (String text : Preference.getString(PREFS, "recents").split("\n")) {
            if (!text.isEmpty()) {
                list.add(new RecentSearchQuery(text));
            }
        }
        return list;
    }

    private void remember(String text) {
        // Moves the query to the front without duplicates and keeps three. With "a\nb\nc" stored,
        // remembering "b" gives "b\na\nc", and then remembering "d" gives "d\nb\na".
        List<String> texts = new ArrayList<>(Arrays.asList(Preference.getString(PREFS, "recents").split("\n")));
        texts.remove(text);
        texts.remove("");
        texts.add(0, text);
        Preference.putString(PREFS, "recents", TextUtils.join("\n", texts.subList(0, Math.min(MAX_RECENTS, texts.size()))));
    }

    private Observable<VKList<NewsEntry>> load(String startFrom, PaginationHelper helper) {
        NewsEntriesGet request = new NewsEntriesGet("newsfeed.search");
        request.c("q", query).c("start_from", startFrom).b("count", helper.getPageSize());
        // request.nextFrom is copied out as each page arrives, so that onNewData can hand it to
        // the helper.
        return request.toObservable().doOnNext(page -> nextFrom = request.nextFrom);
    }

    @Override
    public Observable<VKList<NewsEntry>> loadNext(String startFrom, PaginationHelper helper) {
        return load(startFrom, helper);
    }

    @Override
    public Observable<VKList<NewsEntry>> loadFirstPage(PaginationHelper helper, boolean isReload) {
        // The first page has no cursor.
        return load(null, helper);
    }

    @Override
    public void onNewData(Observable<VKList<NewsEntry>> observable, boolean isReload, PaginationHelper helper) {
        // Checked once at subscription: with no cursor yet the page replaces the entries,
        // otherwise it is appended.
        boolean first = helper.getNextFrom() == null;
        pageRequest = observable.subscribe(page -> {
            helper.setNextFrom(nextFrom);
            if (first) {
                view.getEntriesAdapter().setEntries(page);
            } else {
                view.getEntriesAdapter().addEntries(page);
            }
        }, L::e);
    }
}
