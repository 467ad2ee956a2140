/*
 * Static helpers that register and unregister a changes listener on the shared
 * SQLiteContentObserver.INSTANCE. Removal ignores the database argument and passes only the
 * listener.
 */
package com.vk.sqliteext.observer;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SQLiteContentObserverExtKt {
    public static final void addChangesListener(SupportSQLiteDatabase database, SQLiteContentChangesListener listener) {
        SQLiteContentObserver.INSTANCE.addChangesListener(database, listener);
    }

    public static final void removeChangesListener(SupportSQLiteDatabase database, SQLiteContentChangesListener listener) {
        SQLiteContentObserver.INSTANCE.removeChangesListener(listener);
    }
}
