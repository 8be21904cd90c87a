/*
 * Names the columns of the saved Wi-Fi table and builds its CREATE TABLE statement.
 * DBContentValues fills only WIFI_SSID when saving a network. On insert, LAST_CONNECTED therefore
 * takes its default of 0 and the eight opt columns stay null.
 */
package com.norlelor.smartwallpaper.data.structure;

public class TableSavedWifi extends Table {

	public static final String TABLE = "wifi";

	public static final String ROW_ID = "id";

	/**
	 * The SSID goes into a column called name. No unique constraint is declared, so saving the
	 * same SSID twice yields two rows.
	 */
	public static final String WIFI_SSID = "name";

	public static final String LAST_CONNECTED = "last";

	private static final String OPT_1 = "opt_1";

	private static final String OPT_2 = "opt_2";

	private static final String OPT_3 = "opt_3";

	private static final String OPT_4 = "opt_4";

	private static final String OPT_5 = "opt_5";

	private static final String OPT_6 = "opt_6";

	private static final String OPT_7 = "opt_7";

	private static final String OPT_8 = "opt_8";

	public static String getCreateTable() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(TABLE);
		builder.append(" ");
		builder.append("( ");
		builder.append(ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
		builder.append(", ");
		builder.append(WIFI_SSID + " TEXT NOT NULL DEFAULT ''");
		builder.append(", ");
		builder.append(LAST_CONNECTED + " INTEGER NOT NULL DEFAULT '0'");
		builder.append(", ");
		builder.append(OPT_1 + " TEXT");
		builder.append(", ");
		builder.append(OPT_2 + " TEXT");
		builder.append(", ");
		builder.append(OPT_3 + " TEXT");
		builder.append(", ");
		builder.append(OPT_4 + " TEXT");
		builder.append(", ");
		builder.append(OPT_5 + " TEXT");
		builder.append(", ");
		builder.append(OPT_6 + " TEXT");
		builder.append(", ");
		builder.append(OPT_7 + " TEXT");
		builder.append(", ");
		builder.append(OPT_8 + " TEXT");
		builder.append(" ");
		builder.append(" );");
		return builder.toString();
	}

}
