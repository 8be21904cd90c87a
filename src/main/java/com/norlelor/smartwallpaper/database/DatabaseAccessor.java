/*
 * Wraps one SQLiteDatabase, kept in static fields shared by all instances, behind helpers that
 * subclasses call to insert, update, delete, query and run transactions. Every helper goes through
 * getDatabase, which calls ensureOpen first. The handle is therefore opened on the first call, or
 * reopened whenever the static field is null. Queries go through rawQuery2, which turns any
 * exception into a logged error and a null cursor. querySingle, queryList and exists then treat
 * that null as no rows. Row conversion is handed to RowMapper or RowListMapper callbacks, and
 * every non-null cursor is closed before the helper returns.
 */
package com.norlelor.smartwallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlelor.smartwallpaper.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DatabaseAccessor {

    private static DatabaseHelper helper;
    private static SQLiteDatabase database;
    /**
     * Counts calls to ensureOpen, not open handles, so only the very first call sees 1.
     */
    private static AtomicInteger openCount = new AtomicInteger();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock writeLock = lock.writeLock();


    public DatabaseAccessor(Context context) {
        // Each new instance replaces the static helper used by all instances. The shared handle is
        // only fetched again if it is still null.
        helper = new DatabaseHelper(context);
        ensureOpen();
    }

    private synchronized void ensureOpen() {
        // The first call ever, or any call made while database is null, fetches the writable
        // database from the helper. Every other call reuses the cached handle.
        if (openCount.incrementAndGet() == 1 || database == null) {
            // Opening new database
            writeLock.lock();
            try {
                database = helper.getWritableDatabase();
            } finally {
                writeLock.unlock();
            }
        }
    }

    /*
        UTILITY MEHTODS
     */
    private SQLiteDatabase getDatabase() {
        ensureOpen();
        return database;
    }

    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDatabase().update(table, values, whereClause, whereArgs);
    }

    protected int delete(String table, String whereClause, String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    protected long insert(String table, ContentValues values) {
        return getDatabase().insert(table, null, values);
    }

    /**
     * On failure it prints and logs the exception and returns null instead of throwing, so every
     * caller must check for null.
     */
    protected Cursor rawQuery2(String query, String... selectionArgs) {
        Cursor result = null;
        try {
            result = getDatabase().rawQuery(query, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e);
            result = null;
        }
        return result;
    }

    protected <T> T querySingle(String sql, RowMapper<T> mapper, String... params) {
        Cursor cursor = rawQuery2(sql, params);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        try {
            // A query that returns no rows yields null. The finally block still closes the cursor.
            if (!cursor.moveToFirst()) return null;

            return mapper.map(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected <T> List<T> queryList(String sql, RowListMapper<T> mapper, String... params) {
        Cursor cursor = rawQuery2(sql, params);
        List<T> result = new ArrayList<T>();
        try {
            if (cursor == null) return result;

            // The cursor starts before the first row, so moveToNext visits every row. Rows mapped
            // to null are dropped, so the list can be shorter than the row count.
            while (cursor.moveToNext()) {
                T item = mapper.map(cursor);
                if (item != null) {
                    result.add(item);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * If body.run throws, setTransactionSuccessful is skipped, endTransaction rolls the changes
     * back, and the exception reaches the caller.
     */
    protected void runInTransaction(TransactionBody body) {
        try {
            getDatabase().beginTransaction();
            body.run();
            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    protected boolean exists(String sql, String... params) {
        boolean result = false;
        Cursor cursor = rawQuery2(sql, params);
        try {
            if (cursor != null) {
                // True when at least one row came back. A failed query counts as not existing.
                result = cursor.getCount() > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
