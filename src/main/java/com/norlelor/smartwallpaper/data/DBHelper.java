/*
 * Opens the app's SQLite file, named and versioned by DBStructure, and builds its schema from the
 * CREATE statements of the four table classes. First creation and every version upgrade run the
 * same statement set.
 */
package com.norlelor.smartwallpaper.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.smartwallpaper.data.structure.TableImage;
import com.norlelor.smartwallpaper.data.structure.TableSavedWifi;
import com.norlelor.smartwallpaper.data.structure.TableSetting;
import com.norlelor.smartwallpaper.data.structure.TableUnsplashImage;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(final Context context) {
		super(context, DBStructure.DB_NAME, null, DBStructure.DB_VERSION);

	}

	public static synchronized void createTablesAndIndexes(final SQLiteDatabase db) throws SQLiteException {
		db.execSQL(TableImage.getCreateTable());
		db.execSQL(TableSetting.getCreateTable());
		db.execSQL(TableSavedWifi.getCreateTable());
		db.execSQL(TableUnsplashImage.getCreateTable());
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public void onCreate(final SQLiteDatabase database) {
		createTablesAndIndexes(database);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Ignores oldVersion and newVersion; no existing table is dropped or altered here.
		createTablesAndIndexes(db);
	}

}
