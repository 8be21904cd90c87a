/*
 * Holds the database file name and the schema version passed to DBHelper.
 */
package com.norlelor.smartwallpaper.data;

public class DBStructure {

	public static String DB_NAME = "database.db";
	public static final int DB_VERSION = 12;

}
