/*
 * Checks that a changes listener attached to a SupportSQLiteDatabase gets one report for each
 * committed transaction. Each report names the table and the row ids that were updated, added and
 * deleted. The test uses an in-memory database with two tables and formats each report as one
 * string in a blocking queue. It polls the queue with a timeout, so a missing report fails the
 * test instead of hanging it. After removeChangesListener, a write to the other table must produce
 * nothing within 500 ms.
 */
package com.vk.sqliteext.observer;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.test.core.app.ApplicationProvider;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteContentObserverTest {
    @Test
    public void reportsAddedUpdatedAndDeletedRowsOfEachTable() throws Exception {
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                        .name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override public void onCreate(SupportSQLiteDatabase d) {
                                d.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY, name TEXT)");
                                d.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, name TEXT)");
                            }
                            @Override public void onUpgrade(SupportSQLiteDatabase d, int o, int n) { }
                        }).build()).getWritableDatabase();
        LinkedBlockingQueue<String> changes = new LinkedBlockingQueue<>();
        // The string holds the table, then the affected, added and deleted lists in that order,
        // each printed like [1, 2].
        SQLiteContentChangesListener listener = (table, affected, added, deleted) ->
                changes.add(table + " " + affected + " " + added + " " + deleted);
        SQLiteContentObserverExtKt.addChangesListener(db, listener);

        ContentValues v = new ContentValues();
        v.put("name", "a");
        db.beginTransaction();
        long first = db.insert("users", SQLiteDatabase.CONFLICT_NONE, v);
        long second = db.insert("users", SQLiteDatabase.CONFLICT_NONE, v);
        db.setTransactionSuccessful();
        db.endTransaction();
        // Both inserts share one transaction, so they arrive as a single report. With ids 1 and 2
        // the expected string is users [] [1, 2] [].
        assertEquals("users [] [" + first + ", " + second + "] []", changes.poll(5, TimeUnit.SECONDS));

        v.put("name", "b");
        db.beginTransaction();
        db.update("users", SQLiteDatabase.CONFLICT_NONE, v, "id = ?", new Object[]{first});
        // The update goes into the affected list and the delete into the deleted list of the same
        // report.
        db.delete("users", "id = ?", new Object[]{second});
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals("users [" + first + "] [] [" + second + "]", changes.poll(5, TimeUnit.SECONDS));

        SQLiteContentObserverExtKt.removeChangesListener(db, listener);
        // No transaction is opened here; the check only shows that nothing reaches the removed
        // listener.
        db.insert("notes", SQLiteDatabase.CONFLICT_NONE, v);
        assertEquals(null, changes.poll(500, TimeUnit.MILLISECONDS));
    }
}
