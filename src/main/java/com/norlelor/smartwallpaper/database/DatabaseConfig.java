/*
 * Holds the file name under which DatabaseHelper creates the SQLite database.
 */
package com.norlelor.smartwallpaper.database;

public class DatabaseConfig {

    public static String DB_NAME = "database.db";

}
