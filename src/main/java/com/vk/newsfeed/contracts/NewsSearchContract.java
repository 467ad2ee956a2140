package com.vk.newsfeed.contracts;

import com.vk.dto.discover.RecentSearchQuery;

import java.util.List;

/** The news search screen. */
public interface NewsSearchContract {
    /** The user scrolled the results (e.g. the keyboard can go). */
    void onListScrolled();

    void showRecentQueries(List<RecentSearchQuery> list);

    void showHeader();

    void hideHeader();
}
