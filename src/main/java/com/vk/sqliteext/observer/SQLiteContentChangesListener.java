package com.vk.sqliteext.observer;

import java.util.Collection;

/**
 * Receives changes made to database tables.
 */
public interface SQLiteContentChangesListener {
    /**
     * Gets the changed table's name and its row ids, grouped as affected, added and deleted.
     */
    void onChanges(String table, Collection<Long> affectedIds, Collection<Long> addedIds, Collection<Long> deletedIds);
}
