/*
 * Runnable that defers indexing: it holds a SearchIndexer and a list of items and hands that same
 * list reference to indexItems when run.
 */
package com.dalsaza.lite;

import java.util.List;

public final class SearchIndexerRunnable implements Runnable {

    private final SearchIndexer indexer;
    private final List items;

    public SearchIndexerRunnable(SearchIndexer indexer, List items) {
        this.indexer = indexer;
        this.items = items;
    }

    @Override
    public final void run() {
        indexer.indexItems(items);
    }
}
