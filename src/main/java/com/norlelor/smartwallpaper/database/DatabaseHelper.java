/*
 * Opens the app's SQLite database at schema version 25 and creates four tables, taking their SQL
 * from the imported table classes. The framework calls onCreate for a new database file. It calls
 * onUpgrade when the stored version is lower than 25. Both callbacks run the same createTables
 * statements, in the same order.
 */
package com.norlelor.smartwallpaper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.smartwallpaper.database2.ImageTable;
import com.norlelor.smartwallpaper.database2.SettingTable;
import com.norlelor.smartwallpaper.database2.UnsplashRemoteImageTable;
import com.norlelor.smartwallpaper.database2.WifiTable;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising 25 makes the framework call onUpgrade the next time an existing database is
        // opened.
        super(context, DatabaseConfig.DB_NAME, null, 25);
    }

    public static synchronized void createTables(SQLiteDatabase db) throws SQLiteException {
        db.execSQL(ImageTable.getImageTableSql());
        db.execSQL(SettingTable.getSettingTableSql());
        db.execSQL(WifiTable.getWifiTableSql());
        db.execSQL(UnsplashRemoteImageTable.getUnsplashRemoteImageTableSql());
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

}
