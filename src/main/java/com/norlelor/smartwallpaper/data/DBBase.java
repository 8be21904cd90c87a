/*
 * Wraps one shared SQLite connection behind protected helpers that subclasses use to query, read
 * rows, insert, update, delete and run transactions. The helper and database handle are static, so
 * all instances share them, and each constructor call replaces the helper with one built from its
 * own context. Every helper goes through getSqlDatabase, which opens the writable database when no
 * handle is held yet. The read helpers take a callback that maps the current cursor row to an
 * object, and they close the cursor themselves.
 */
package com.norlelor.smartwallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlelor.lib.tracking.Crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DBBase {

	/**
	 * Called once per row by readList; returning null leaves that row out of the result.
	 */
	public interface ListReader<T> {

		T readRow(Cursor result);
	}

	public interface RowReader<T> {

		T readRow(Cursor result);
	}

	/**
	 * Body run inside insertWithTransaction; its writes commit together only if it returns without
	 * throwing.
	 */
	public interface TransactionInterface {

		void runInsertOperations();
	}

	private static DBHelper dbHelper;
	private static SQLiteDatabase sql;
	/**
	 * Incremented on every call to openDatabaseIfNecessary; only its first increment, or a missing
	 * handle, leads to an open.
	 */
	private static AtomicInteger openCounter = new AtomicInteger();

	public DBBase(final Context mContext) {
		dbHelper = new DBHelper(mContext);
		openDatabaseIfNecessary();
	}

	private SQLiteDatabase getSqlDatabase() {
		openDatabaseIfNecessary();
		return sql;
	}

	private synchronized void openDatabaseIfNecessary() {

		// Opens on the very first call, when the counter reaches 1, or whenever sql is still null;
		// later calls reuse the existing handle.
		if (openCounter.incrementAndGet() == 1 || sql == null) {
			lock.lock();
			try {
				sql = dbHelper.getWritableDatabase();
			} finally {
				lock.unlock();
			}
		}
	}

	protected boolean checkRowExist(final String sql_query, final String... args) {
		boolean toreturn = false;
		final Cursor c = query(sql_query, args);
		try {
			if (c != null) {
				if (c.getCount() > 0) {
					toreturn = true;
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return toreturn;
	}

	protected int delete(final String sql_query, final String whereClausule, final String[] whereArgs) {
		int numberOfRowsAffected = getSqlDatabase().delete(sql_query, whereClausule, whereArgs);
		return numberOfRowsAffected;
	}

	protected long insert(final String sql_query, ContentValues toInsert) {
		return getSqlDatabase().insert(sql_query, null, toInsert);
	}

	private final ReentrantReadWriteLock rrwl = new ReentrantReadWriteLock();
	private final Lock lock = rrwl.writeLock();

	protected void insertWithTransaction(TransactionInterface transactionOperation) {
		try {
			getSqlDatabase().beginTransaction();

			transactionOperation.runInsertOperations();

			// Skipped when runInsertOperations throws, so endTransaction then rolls back every
			// write made in the body.
			getSqlDatabase().setTransactionSuccessful();

		} finally {
			getSqlDatabase().endTransaction();
		}
	}

	/**
	 * Any exception from rawQuery is reported and swallowed, so callers must handle a null cursor.
	 */
	protected Cursor query(String sql_query, String... args) {
		Cursor c = null;
		try {
			c = getSqlDatabase().rawQuery(sql_query, args);
		} catch (Exception e) {
			e.printStackTrace();
			Crash.report(e);
		}
		return c;
	}

	protected <T> List<T> readList(final String sql_query, final ListReader<T> reader, final String... args) {
		Cursor result = query(sql_query, args);
		try {
			final List<T> toreturn = new ArrayList<T>();

			// A failed query gives an empty list, not null.
			if (result == null) {
				return toreturn;
			}

			while (result.moveToNext()) {
				final T row = reader.readRow(result);
				if (row != null) {
					toreturn.add(row);
				}
			}
			return toreturn;

		} finally {
			if (result != null) {
				result.close();
			}
		}
	}

	protected <T> T readRowOrNull(final String sql_query, final RowReader<T> reader, final String... args) {
		Cursor result = query(sql_query, args);

		if (result == null) {
			if (result != null) {
				result.close();
			}
			return null;
		} else {
			try {
				// Only the first row is read; extra rows are ignored, and a query with no rows
				// gives null.
				if (result.moveToFirst()) {
					return reader.readRow(result);
				} else {
					return null;
				}
			} finally {
				if (result != null) {
					result.close();
				}
			}
		}
	}

	protected int update(String sql_query, ContentValues toInsert, String condition, String[] conditionArgs) {
		int value = getSqlDatabase().update(sql_query, toInsert, condition, conditionArgs);
		return value;
	}

}
