package com.norlelor.smartwallpaper.database2;

/**
 * Column names and schema for the wifi table, which holds a name and a "last" value.
 */
public class WifiTable extends Table {

	public static final String TABLE = "wifi";
	public static final String ID = "id";
	public static final String LAST = "last";

	/**
	 * The name column has no constant here; ValuesBuilder.nameValues writes it under the literal
	 * "name".
	 */
	public static String getWifiTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS wifi ( ");
		sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("name TEXT NOT NULL DEFAULT '', ");
		sb.append("last INTEGER NOT NULL DEFAULT '0', ");
		sb.append("opt_1 TEXT, opt_2 TEXT, opt_3 TEXT, opt_4 TEXT, opt_5 TEXT, opt_6 TEXT, opt_7 TEXT, opt_8 TEXT ");
		sb.append(" );");

		return sb.toString();
	}

}
