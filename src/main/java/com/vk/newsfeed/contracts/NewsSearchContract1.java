package com.vk.newsfeed.contracts;

import com.vk.dto.stories.model.StoryEntry;

import java.util.List;

/** The news search presenter: the query, its results and the stories found for it. */
public interface NewsSearchContract1 extends EntriesListContract {
    List<StoryEntry> getStories();

    String getRef();

    String getQuery();

    /** Searches the query; an empty one shows the recent queries instead. */
    void search(String query);
}
