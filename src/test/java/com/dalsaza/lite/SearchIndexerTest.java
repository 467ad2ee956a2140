/*
 * Checks that SearchIndexer matches the start of any word, ignoring case, keeps input order, and
 * gives an empty list when nothing matches. The last update shows that a later update replaces the
 * earlier items instead of adding to them.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class SearchIndexerTest {
    @Test
    public void findsItemsByWordPrefix() throws Exception {
        SearchIndexer indexer = new SearchIndexer();
        indexer.update(Arrays.asList("Anna Berg", "Boris Lund", "Annette")).get();
        assertEquals(Arrays.asList("Anna Berg", "Annette"), indexer.search("ANN"));
        assertEquals(Arrays.asList("Boris Lund"), indexer.search("lu"));
        assertTrue(indexer.search("x").isEmpty());
        indexer.update(Arrays.asList("Lund")).get();
        assertEquals(Arrays.asList("Lund"), indexer.search("lu"));
    }
}
