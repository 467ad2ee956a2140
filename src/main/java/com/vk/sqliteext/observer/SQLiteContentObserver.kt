/*
 * Records row changes in every user table through temporary triggers that write to a temporary log
 * table, then reports them to listeners from one background daemon thread. Triggers are installed
 * when a database gets its first listener and dropped when its last listener is removed. Every 100
 * ms the log is read and cleared in one transaction. Its rows are grouped by table and operation,
 * and each listener registered for that database gets every changed table's row-id sets. All
 * shared maps are used under the object's lock.
 */
package com.vk.sqliteext.observer

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Records row changes through temporary triggers and hands them, table by table, to the listeners
 * of that database from a background thread.
 */
object SQLiteContentObserver {
    private const val LOG = "sqliteext_changes"
    private const val PERIOD_MS = 100L
    /**
     * The pair's index (0, 1, 2) is the op code stored in the log. A delete logs OLD.rowid because
     * a deleted row has no NEW row.
     */
    private val ops = arrayOf("INSERT" to "NEW", "UPDATE" to "NEW", "DELETE" to "OLD")
    private val listeners = LinkedHashMap<SQLiteContentChangesListener, SupportSQLiteDatabase>()
    /**
     * A table's position in this list is the tbl value its triggers log and the index in its
     * trigger names.
     */
    private val tables = HashMap<SupportSQLiteDatabase, List<String>>()
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "sqlite-observer").apply { isDaemon = true } }

    /**
     * With a fixed delay, the next run starts 100 ms after the previous one finishes, so runs
     * never overlap.
     */
    init {
        executor.scheduleWithFixedDelay({ dispatch() }, PERIOD_MS, PERIOD_MS, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun addChangesListener(db: SupportSQLiteDatabase, listener: SQLiteContentChangesListener) {
        // The triggers are installed only once per database, however many listeners share it.
        if (!tables.containsKey(db)) tables[db] = install(db)
        listeners[listener] = db
    }

    @Synchronized
    fun removeChangesListener(listener: SQLiteContentChangesListener) {
        val db = listeners.remove(listener) ?: return
        // The triggers stay while another listener still watches the same database.
        if (db in listeners.values) return
        // Trigger names are rebuilt from the table index and event exactly as install creates
        // them, e.g. sqliteext_changes_2_DELETE.
        tables.remove(db)?.forEachIndexed { i, _ -> ops.forEach { db.execSQL("DROP TRIGGER IF EXISTS temp.${LOG}_${i}_${it.first}") } }
    }

    private fun install(db: SupportSQLiteDatabase): List<String> {
        val names = ArrayList<String>()
        // Tables whose names start with "sqlite_" are skipped.
        db.query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?", arrayOf("table", "sqlite_%")).use {
            while (it.moveToNext()) names.add(it.getString(0))
        }
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS $LOG (tbl INTEGER, row_id INTEGER, op INTEGER)")
        // For example, a table at index 2 gets three triggers, and inserting rowid 7 logs the row
        // (2, 7, 0).
        names.forEachIndexed { i, name ->
            ops.forEachIndexed { op, (event, row) ->
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS ${LOG}_${i}_$event AFTER $event ON main.`$name` " +
                    "BEGIN INSERT INTO $LOG VALUES ($i, $row.rowid, $op); END")
            }
        }
        return names
    }

    @Synchronized
    private fun dispatch() {
        for ((db, names) in tables.toList()) {
            val changes = HashMap<Int, Array<MutableSet<Long>>>()
            // A closed database is skipped, and its log stays until a later run finds it open.
            if (!db.isOpen) continue
            // Reading and deleting in one transaction keeps the cleared rows the same as the ones
            // read.
            db.beginTransaction()
            try {
                db.query("SELECT tbl, row_id, op FROM $LOG").use {
                    while (it.moveToNext()) {
                        // The sets drop duplicates, so a row updated three times in one period is
                        // reported once among the updates.
                        changes.getOrPut(it.getInt(0)) { Array(3) { LinkedHashSet<Long>() } }[it.getInt(2)].add(it.getLong(1))
                    }
                }
                db.execSQL("DELETE FROM $LOG")
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // Listeners are called only after the transaction has ended.
            for ((i, c) in changes) {
                // Only listeners registered for this database, matched by identity, get its
                // changes.
                listeners.filterValues { it === db }.keys.forEach {
                    try {
                        // The update set is passed first, then the inserts (op 0), then the
                        // deletes (op 2).
                        it.onChanges(names[i], c[1], c[0], c[2])
                    } catch (e: Exception) {
                        // a failing listener must not stop delivery to the others or the periodic task
                    }
                }
            }
        }
    }
}
