/*
 * update() rebuilds a map from words to items on one background thread and swaps the whole map in
 * at once. search() reads whichever map is current and walks the sorted keys from the query onward
 * for as long as they share its prefix.
 */
package com.dalsaza.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Local search over items by the words of their text: update() re-indexes on a background thread,
 * search() returns the items having a word that starts with the query.
 */
public class SearchIndexer {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile lets search() on other threads see each newly built map; a map is never changed
     * after it is assigned here.
     */
    private volatile TreeMap<String, List<Object>> index = new TreeMap<>();

    public Future<?> update(List items) {
        return executor.submit(new SearchIndexerRunnable(this, items));
    }

    void indexItems(List items) {
        TreeMap<String, List<Object>> words = new TreeMap<>();
        for (Object item : items) {
            // The text is split on runs of characters that are neither letters nor digits: "Hi,
            // Bob 2" gives hi, bob and 2. A leading separator yields an empty first word, which is
            // skipped below.
            for (String word : String.valueOf(item).toLowerCase().split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    words.computeIfAbsent(word, k -> new ArrayList<>()).add(item);
                }
            }
        }
        index = words;
    }

    public List<Object> search(String query) {
        String q = query.trim().toLowerCase();
        if (q.isEmpty()) {
            return Collections.emptyList();
        }
        Set<Object> found = new LinkedHashSet<>();
        // The keys that start with q sort first in tailMap(q), and the first key without the
        // prefix ends the run. The LinkedHashSet keeps an item matched by several words only once.
        for (Map.Entry<String, List<Object>> e : index.tailMap(q).entrySet()) {
            if (!e.getKey().startsWith(q)) {
                break;
            }
            found.addAll(e.getValue());
        }
        return new ArrayList<>(found);
    }
}
