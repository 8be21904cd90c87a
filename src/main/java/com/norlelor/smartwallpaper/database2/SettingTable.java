/*
 * Names the setting table and builds its creation SQL. Each row has a name, a value, a last_change
 * time and eight spare text columns, and IF NOT EXISTS leaves an existing table untouched.
 */
package com.norlelor.smartwallpaper.database2;

public class SettingTable extends Table {

	public static final String TABLE = "setting";
	public static final String ID = "id";

	public static String getSettingTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS setting ( ");
		sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("name TEXT NOT NULL DEFAULT '', ");
		sb.append("value TEXT, ");
		sb.append("last_change INTEGER NOT NULL DEFAULT '0', ");
		sb.append("opt_1 TEXT, opt_2 TEXT, opt_3 TEXT, opt_4 TEXT, opt_5 TEXT, opt_6 TEXT, opt_7 TEXT, opt_8 TEXT ");
		sb.append(" );");

		return sb.toString();
	}

}
